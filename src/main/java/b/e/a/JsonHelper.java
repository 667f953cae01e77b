/*
 * Serializes any object to JSON text with fastjson's JSON.toJSONString.
 */
package b.e.a;

import com.alibaba.fastjson.JSON;

/**
 * Beans to JSON text.
 */
public class JsonHelper {

    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
