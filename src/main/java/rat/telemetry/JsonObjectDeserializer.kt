package rat.telemetry

import j8.n_2
import j8.q_2
import j8.s_2
import j8.t_2
import java.lang.reflect.Type
import org.json.JSONObject

class JsonObjectDeserializer : t_2<JSONObject> {
    /**
     * Goes through the JSON text of src, so a null src becomes the text "null".
     */
    override fun a(
        src: JSONObject?,
        typeOfJson: Type?,
        context: s_2?
    ): n_2 = q_2.b(src.toString())
}
