/*
 * Routes the remote fetch response. For HTTP 200, the body goes to the repository's parser with a
 * FeaturesParseCallback. For any other status, ErrorTask turns the body into a Throwable, and
 * ResultCallback reports it.
 */
package experiment

import android.util.Log
import android.os.Handler
import app.bridge.ErrorTask
import com.valvilio.evneren.presentation.OnCompleteListener
import core.HttpResponseListener
import java.net.HttpURLConnection

internal class FetchResponseListener(
        val repository: ExperimentRepository, val handler: Handler?, val downloadConfig: Boolean, val listener: OnCompleteListener) : HttpResponseListener{

    override fun onResponse(statusCode: Int, response: String) {
        Log.d(repository.tag, "Get response from remote data service")
        // Only 200 counts as success, so other 2xx codes such as 204 take the error path.
        if(statusCode == HttpURLConnection.HTTP_OK){
            val fetchTime = System.currentTimeMillis()

            repository.experimentParser.parse(response, FeaturesParseCallback(
                    repository, downloadConfig, fetchTime, handler, listener))

        }else{
            val resultCallback = ResultCallback(repository, handler, listener, statusCode)

            ErrorTask().parse(response, resultCallback)
        }
    }

    /**
     * Transport failures skip both parsers and are reported as they are.
     */
    override fun onError(error: Throwable) {
        ExperimentRepository.notifyError(repository, handler, listener, error)
    }
}
