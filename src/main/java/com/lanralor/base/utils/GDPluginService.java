/*
 * Loads a plugin map from the GDBaseFunc.json asset and routes game requests and lifecycle events
 * to plugin classes under com.lanralor.plugin. init must run first: readPluginsConfig fills a
 * global id-to-method table, a per-plugin id range and the list of plugins whose class exists.
 * doWithGameRequest finds the plugin whose range holds the request's type and calls the mapped
 * method with the request JSON through GDMsgService.selector. doWithLifeCycleMethod sends each
 * lifecycle call to every enabled plugin.
 */
package com.lanralor.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.lanralor.base.lib.GDMsgService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPluginService {
    private static final String PLUGIN_PACKAGE_NAME = "com.lanralor.plugin";

    private static Context _context;
    /**
     * Method IDs are global across plugins, so an ID listed under two plugins keeps only the
     * method name read last.
     */
    private static HashMap<Integer, String> _pluginsMethod = new HashMap<>();
    /**
     * Keyed by short plugin name, without the package prefix, and holding the lowest and highest
     * ID seen in that plugin's config.
     */
    private static HashMap<String, GDPluginLimitMapItem> _pluginsLimit = new HashMap<>();
    /**
     * Fully qualified names of plugins whose class loaded, filled once by init.
     */
    private static List<String> _enablePlugins = new ArrayList<>();

    private static boolean _isInit = false;

    public static void doWithGameRequest(JSONObject jRequest) throws JSONException{
        doWithGameRequest(jRequest, null);
    }

    /**
     * 游戏传递给sdk的请求
     *
     * @param jRequest  请求json
     * @throws JSONException
     */
    public static void doWithGameRequest(JSONObject jRequest, GameRequectCallback gameCallback) throws JSONException {
        if(jRequest == null || jRequest.toString() == null){
            Log.e(GDMsgService.LOG_TAG, "无法处理游戏请求, 请求参数为空");
            return;
        }

        if(!jRequest.has("type")){
            return;
        }

        // The type may be any JSON value whose string form parses as an int; otherwise
        // NumberFormatException propagates to the caller.
        int reType = Integer.parseInt(jRequest.getString("type"));
        String className = "";
        //通过type确定是那个sdk类型, 并且反射到sdk类型下
        for(Map.Entry<String, GDPluginLimitMapItem> entry : _pluginsLimit.entrySet()){
            GDPluginLimitMapItem value = entry.getValue();
            if(reType >= value.min && reType <= value.max){
                className = entry.getKey();
                break;
            }
        }
        // A type inside the range that names no method (a gap) is dropped like one outside it.
        if(className != "" && _pluginsMethod.containsKey(reType)){    //已找到sdk类型
            String method = _pluginsMethod.get(reType);
            String fullName = getPluginFullClassName(className);
            // A plugin that is listed in the config but whose class was not found still has its
            // range and methods registered, yet it is rejected here.
            if(!_enablePlugins.contains(fullName)){
                Log.e(GDMsgService.LOG_TAG, "找不到组件类型，请检查是否聚合相关类型组件:" + className);
                return;
            }
            GDMsgService.selector(fullName, method, jRequest.toString(), gameCallback);
        }
    }

    /**
     * Before init, or if no plugin class was found, the list is empty and the call does nothing.
     */
    public static void doWithLifeCycleMethod(String method, Object param){
        for(String className : _enablePlugins){
            GDMsgService.selector(className, method, param);
        }
    }

    public static String getPluginFullClassName(String className){
        return PLUGIN_PACKAGE_NAME + "." + className;
    }

    /**
     * Looks up an ID from a method name: with Pay spanning 1001 to 1005 and 1002 mapped to pay,
     * getPluginMethodID("Pay", "pay") returns "1002". An unknown plugin or method gives an empty
     * string.
     */
    public static String getPluginMethodID(String className, String method){
        if(!_pluginsLimit.containsKey(className))
            return "";

        String result = "";
        GDPluginLimitMapItem item = _pluginsLimit.get(className);
        for(Map.Entry<Integer, String> entry : _pluginsMethod.entrySet()){
            String objValue = entry.getValue();
            int key = entry.getKey();

            if(key >= item.min && key <= item.max && objValue.equals(method)){
                result = key + "";
                break;
            }
        }

        return result;
    }

    private static void handlePluginInfo(String name, JSONObject jobj){
        String fullName = PLUGIN_PACKAGE_NAME + "." + name;
        //寻找类
        try {
            // Only plugins whose class exists under com.lanralor.plugin are enabled, but their IDs
            // are registered either way.
            Class objClass = Class.forName(fullName);
            if(objClass != null){   //类存在则启用该插件
                _enablePlugins.add(fullName);
            }
        } catch (ClassNotFoundException e) {
            //无需任何操作
        }
        // Each tag's value must be an object of ID-to-method pairs; the tag names themselves are
        // not stored.
        Iterator<String> it = jobj.keys();
        while(it.hasNext()) {
            String tag = it.next();
            try {
                handlePluginsTagInfo(name, (JSONObject) jobj.get(tag));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void handlePluginLimit(String name, int id){
        GDPluginLimitMapItem mapItem;
        if(!_pluginsLimit.containsKey(name)){
            mapItem = new GDPluginLimitMapItem();
            // Starting from the extremes lets the first ID set both bounds; for example, a first
            // ID of 1001 gives min and max 1001.
            mapItem.min = Integer.MAX_VALUE;
            mapItem.max = Integer.MIN_VALUE;

            _pluginsLimit.put(name, mapItem);
        }else{
            mapItem = _pluginsLimit.get(name);
        }

        if(id < mapItem.min){
            mapItem.min = id;
        }

        if(id > mapItem.max){
            mapItem.max = id;
        }
    }

    private static void handlePluginsTagInfo(String name, JSONObject tagInfo){
        Iterator<String> it = tagInfo.keys();
        while(it.hasNext()) {
            String id = it.next();
            try {
                String methodName = (String) tagInfo.get(id);
                // A non-numeric key throws NumberFormatException, which is not caught here.
                int methodID = Integer.parseInt(id);
                _pluginsMethod.put(methodID, methodName);

                //生成限制集合
                handlePluginLimit(name, methodID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(Context context){
        // Later calls are ignored, so the context and config from the first call stay in place.
        if(!_isInit){
            _context = context;

            readPluginsConfig();
            _isInit = true;
        }
    }

    private static void readPluginsConfig() {
        if(_context == null)
            return;

        AssetManager am = _context.getAssets();
        String str = "";
        try {
            InputStream is = am.open("GDBaseFunc.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                str += line;
            }
            br.close();
        } catch (IOException ex) {
            Log.e(GDMsgService.LOG_TAG, "读取映射表失败");
            ex.printStackTrace();
        }

        // Reached with an empty string both when the asset could not be read and when it had no
        // content, and then nothing is registered.
        if(str == ""){
            Log.e(GDMsgService.LOG_TAG, "读取映射表失败");
            return;
        }

        JSONObject jobj;
        try {
            jobj = new JSONObject(str);
            Iterator<String> it = jobj.keys();
            while(it.hasNext()) {
                String pluginName = it.next();
                handlePluginInfo(pluginName, (JSONObject) jobj.get(pluginName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final class GDPluginLimitMapItem{
        public int min;
        public int max;
    }
}
