/*
 * Turns the text of one JSON object into an instance of the given class with fastjson, in a single
 * static call.
 */
package lib.fund.app.net.json;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to beans (fastjson; keys matched to the bean's fields and setters).
 */
public class JsonParser {

    /**
     * The bean of a JSON object.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
