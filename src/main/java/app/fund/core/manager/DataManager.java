/*
 * Singleton front for the settings the server sends: saveUrlInfo hands a whole UrlInfo to
 * ConfigManager, and getUrl, getConfig and getString all read one key back from it, so the three
 * getters are interchangeable.
 */
package app.fund.core.manager;

import com.galrirex.fund.bean.UrlInfo;

import core.app.common.manager.ConfigManager;

/**
 * Page addresses and other settings the server sends (url info, 111), by key.
 */
public class DataManager {

    private static DataManager instance;

    /**
     * Created on the first call; synchronized so two threads cannot each build an instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void saveUrlInfo(UrlInfo urlInfo) {
        ConfigManager.getInstance().saveAll(urlInfo);
    }

    /**
     * "" when the server has not sent the key.
     */
    public String getUrl(String key) {
        return ConfigManager.getInstance().get(key);
    }

    public String getConfig(String key) {
        return getUrl(key);
    }

    public String getString(String key) {
        return getUrl(key);
    }
}
