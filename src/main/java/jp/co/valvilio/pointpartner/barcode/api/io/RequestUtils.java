package jp.co.valvilio.pointpartner.barcode.api.io;

import c.e.d.m_2;
import c.e.d.n_2;
import c.e.d.o;
import c.e.d.p_2;
import c.e.d.r_2;

import java.lang.reflect.Type;

public class RequestUtils {

    /**
     * Checks two error shapes in order. A body that matches neither returns normally.
     */
    public static void checkJsonError(r_2 jsonObject) throws RPCSDKException {
        //Errors reported as "error" and "error_description"
        if (jsonObject.k("error") && jsonObject.k("error_description")) {
            throw new RPCSDKException(jsonObject.i("error").h(),
                    jsonObject.i("error_description").h());
        }

        //Errors reported as "result_code" in the first "data" entry
        if (jsonObject.k("data")) {
            p_2 das = jsonObject.i("data");
            if (das instanceof m_2) {
                // An empty data array passes, and only the first element is examined.
                if (jsonObject.j("data").a.size() != 0) {
                    p_2 jsonElementdata = jsonObject.j("data").a.get(0);
                    if (jsonElementdata instanceof r_2
                            && jsonElementdata.e().k("result_code")) {
                        String result = jsonElementdata.e().i("result_code").h();
                        // Any other value, including a non-numeric one, throws with the code
                        // exactly as received.
                        if (!("0".equals(result))) {//"0" means no errors
                            String msg = "PointAPI invalid result code: " + result;
                            throw new RPCSDKException(result, msg);
                        }
                    }
                }
            }
        }
    }

    public static class BooleanDeserializer implements o<Boolean> {
        @Override
        public Boolean deserialize(p_2 json, Type typeOfT, n_2 context) {
            // Only a value of exactly 1 gives true. 0, 2 and every other value give false.
            return json.b() == 1;
        }
    }
}
