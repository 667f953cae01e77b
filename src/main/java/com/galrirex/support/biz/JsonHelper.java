package com.galrirex.support.biz;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json解析辅助类
 */
public class JsonHelper {

    /**
     * json对象转实体
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * json数组转实体列表
     */
    public static <T> List<T> deserializeList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
