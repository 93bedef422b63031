/*
 * Turns Base64-encoded JSON experiment data into a flat list of Feature objects, one per target
 * and source pair. parse decodes the content and walks its "experiment" array on a new thread,
 * handing each entry to parseExperiment, which appends to one shared list. The finished list goes
 * to the callback, which must be a FeaturesParseCallback.
 */
package app.bridge

import android.util.Base64
import core.Callback
import core.ExperimentParser
import experiment.Feature
import experiment.FeaturesParseCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExperimentJsonParser : ExperimentParser<List<Feature>>() {


    private val tag = ExperimentJsonParser::class.java.name

    /**
     * Parses the experiments on a background thread, or reports an empty list when a cached result exists.
     * @param content json-content (encoded in Base64 format)
     */
    override fun parse(content: String?, callback: Callback<List<Feature>>) {

       // When validate returns null, parsing runs on a background thread and this method returns
       // at once; any non-null result skips parsing and reports an empty list on the caller's
       // thread.
       validate(content,false)?:run{
           (Thread(Runnable {
               content?.let { args ->
                   callback?.let {
                       try {
                           // Decodes without line wrapping, builds the root object and takes its
                           // "experiment" array; a missing key or malformed JSON throws
                           // JSONException, which is caught below.
                           val array = JSONObject(String(Base64.decode(args, Base64.NO_WRAP)))
                               .getJSONArray("experiment")
                           var experiment: JSONObject
                           val features = ArrayList<Feature>()
                           for(i in 0 until array.length()) {
                               experiment = array.getJSONObject(i)
                               parseExperiment(i, experiment, features)
                           }
                           (callback as FeaturesParseCallback).onFeaturesParsed(features)
                           return@Runnable
                       } catch (e: JSONException) {
                           // malformed content is reported as an error
                           callback.onError(e)
                       }
                   }
               }
           })).start()
           return
       }
        (callback as FeaturesParseCallback).onFeaturesParsed(emptyList())
    }

    /**
     * Produce a Feature object from given json-data
     * @param experimentId experiment-ID
     * @param experimentJson JsonObject that contains experiment-details
     * @param features Array in which newly created Feature objects needs to be added
     */
    @Throws(JSONException::class)
    fun parseExperiment(
        experimentId: Int,
        experimentJson: JSONObject,
        features: ArrayList<Feature>
    ) {
        // Every experiment-level field is required: a missing or mistyped key throws JSONException
        // out of this method, and parse then reports that error instead of any features.
        val patternId = experimentJson.getString("patternId")
        val patternName = experimentJson.getString("patternName")
        val campaignName = experimentJson.getString("campaignName")
        val ratio = experimentJson.getDouble("ratio")
        val exId = experimentJson.getInt("experimentId")
        val experimentStartDate = experimentJson.getString("experimentStartDate")
        val experimentEndDate = experimentJson.getString("experimentEndDate")
        val actions = experimentJson.getJSONObject("actions")
        var target: JSONArray
        var item: JSONObject

        // NO ACTION
        if (actions.has("noAction")) {
            // Only the "noAction" group is read, and each of its items becomes one Feature sharing
            // the experiment's fields; for example, two items with target and source give two
            // Features.
            target = actions.getJSONArray("noAction")
            var i = 0
            while (i < target.length()) {
                // An item lacking "target" or "source" is skipped by the empty catch, and the
                // index still advances, so the remaining items are read.
                try {
                    item = target.getJSONObject(i)
                    val processedFeaturePhoneNumber = item.getString("target")
                    val sourcePhoneNumber = item.getString("source")
                    features.add(
                        Feature(
                            processedFeaturePhoneNumber,
                            sourcePhoneNumber,
                            "noAction",
                            exId,
                            experimentStartDate,
                            experimentEndDate,
                            campaignName,
                            patternId,
                            patternName,
                            ratio
                        )
                    )
                } catch (e: JSONException) {
                }
                ++i
            }
        }
    }

}
