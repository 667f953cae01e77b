/*
 * Static helper that turns JSON array text into a list of beans of the given class through
 * fastjson's parseArray.
 */
package b.o.a.f.c;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to beans (fastjson; keys matched to the bean's fields and setters).
 */
public class JsonParser {

    /**
     * The beans of a JSON array.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
