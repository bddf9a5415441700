/*
 * Bridges Java and Unity in both directions. A reflective dispatcher calls a named method on a
 * cached instance of a named class, and helper methods forward text to Unity's UnitySendMessage.
 * CallReflection is the single path behind the selector variants. It picks the method signature
 * from the runtime type of the one argument and turns every caught failure into a null result.
 * Outgoing messages go to the Main object's GoodSDKtoGameMessage handler unless a target object
 * and method are given.
 */
package com.lanralor.base.lib;

import android.util.Log;

import com.lanralor.base.utils.GameRequectCallback;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GDMsgService {
    /**
     * Public switch read by sendMsgToGame(JSONObject), which then logs each outgoing message at
     * debug level.
     */
    public static boolean isDebug = false;

    public static final String LOG_TAG = "Good321";       //调试日志标签
    private static final String UNITY_RECIVE_METHOD = "GoodSDKtoGameMessage";   //游戏回调接口
    private static final String UNITY_RECIVE_OBJ = "Main";     //游戏回调类

    /**
     * Holds one instance per fully qualified class name, created on first use with the no-argument
     * constructor and reused for every later call, so plugin state survives across lifecycle
     * events and requests.
     */
    private static HashMap<String, Object> _classInstanceMap = new HashMap<>();

    //通过反射调用
    private static Object CallReflection(String className, String methodName, Object params){
        return CallReflection(className, methodName, params, null);
    }

    private static Object CallReflection(String className, String methodName, Object params, GameRequectCallback gameCallback){
        Object reObj = null;

        //判断参数
        if(className == "" || methodName == ""){
            return reObj;
        }

        try {
            Object instance;
            //判断类是否已有创建实例，没用的话就实例化
            if(!_classInstanceMap.containsKey(className)){
                //实例化声明对象的类
                instance = Class.forName(className).newInstance();
                _classInstanceMap.put(className, instance);

            }else{
                instance = _classInstanceMap.get(className);
            }

            //判断是否有参数
            if(params == null){
                    //调用类的方法
                Method method = instance.getClass().getMethod(methodName);
                if(method == null){
                    Log.e(LOG_TAG, "反射 getMethod faild className=" + className + " methodName=" + methodName + " noparam");
                }else{
                    reObj = method.invoke(instance);
                }
            }else{
                //判断参数是否是基础类型
                Method method = null;
                // Boxed Integer and Boolean are matched to primitive int and boolean parameters,
                // while Float and Double are matched to their boxed types; for example
                // activity_onTrimMemory(40) looks up activity_onTrimMemory(int).
                if(params instanceof Integer){
                    method = instance.getClass().getMethod(methodName, int.class);
                }else if(params instanceof Float){
                    method = instance.getClass().getMethod(methodName, Float.class);
                }else if(params instanceof Double){
                    method = instance.getClass().getMethod(methodName, Double.class);
                }else if(params instanceof String){
                    // Only a String argument can be paired with a callback in the lookup; the
                    // request JSON then goes to method(String, GameRequectCallback).
                    if(gameCallback != null){
                        method = instance.getClass().getMethod(methodName, String.class, GameRequectCallback.class);
                    }else{
                        method = instance.getClass().getMethod(methodName, String.class);
                    }
                }else if(params instanceof Boolean){
                    method = instance.getClass().getMethod(methodName, boolean.class);
                }else{
                    // Any other argument is matched by its exact runtime class, so an Object[]
                    // needs a parameter declared as Object[], and a subclass argument does not
                    // match a superclass parameter.
                    method = instance.getClass().getMethod(methodName, params.getClass());
                }

                if(method == null){
                    Log.e(LOG_TAG, "反射 getMethod faild className=" + className
                            + " methodName=" + methodName + " paramType=" + params.getClass());
                }else{
                    // The argument is passed as a single value, so an Object[] arrives as one
                    // array parameter rather than being spread over several parameters.
                    reObj = gameCallback != null ? method.invoke(instance, params, gameCallback) : method.invoke(instance, params);
                }
            }

        } catch (ClassNotFoundException e) {
            Log.e(LOG_TAG, "反射调用出错：找不到类" + className);
            e.printStackTrace();
        }catch (java.lang.IllegalArgumentException e){
            e.printStackTrace();
        }catch (java.lang.IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // getTargetException gives the exception that the invoked method itself threw.
            Log.e(LOG_TAG, "反射调用出错：原因：" + e.getTargetException());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            // A missing activity_onWindowFocusChanged or activity_onSaveInstanceState method is
            // skipped silently; every other missing method is logged.
            if(!methodName.equals("activity_onWindowFocusChanged") && !methodName.equals("activity_onSaveInstanceState") ){
                Log.e(LOG_TAG, "反射调用出错：找不到函数" + methodName + "在类" + className);
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            //实例化错误
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            //实例化错误
            e.printStackTrace();
        }

        // Null for a void method, for any caught failure, or when the method itself returns null.
        return reObj;
    }

    public static void SendMsgToUnity(String targ, String method, String msg){
        UnityPlayer.UnitySendMessage(targ, method, msg);
    }

    public static void selector(String className, String methodName, Object parms){
        CallReflection(className, methodName, parms);
    }

    public static void selector(String className, String methodName, Object parms, GameRequectCallback gameCallback){
        CallReflection(className, methodName, parms, gameCallback);
    }


    public static Boolean selectorBackBool(String className, String methodName, String parms){
        Object result = CallReflection(className, methodName, parms);

        // Null both when the call fails and when the method returns something other than a
        // Boolean.
        return result instanceof Boolean ? (Boolean) result : null;
    }

    public static String selectorBackString(String className, String methodName, String parms){
        Object result = CallReflection(className, methodName, parms);

        return result instanceof String ? (String) result : null;
    }

    /**
     * SDK给游戏发送回调。回调接口为：Main.GoodSDKtoGameMessage
     *
     * @param msg   json数据String化
     */
    public static void sendMsgToGame(String msg){
        if(msg == null){
            Log.e(LOG_TAG, "sdk 调试日志，发送消息标签消息为空，不可以发送");
            return;
        }

        // The target Main.GoodSDKtoGameMessage is fixed; unlike the JSONObject overload, this one
        // writes no debug log.
        SendMsgToUnity(UNITY_RECIVE_OBJ, UNITY_RECIVE_METHOD, msg);
    }

    /**
     * 发送json数据给游戏的指定对象和方法
     *
     * @param obj   游戏回调obj
     * @param method    游戏回调方法
     * @param msg       json对象
     * @throws JSONException
     */
    public static void sendMsgToGame(String obj, String method, JSONObject msg) throws JSONException {
        if(msg == null){
            Log.e(LOG_TAG, "sdk 调试日志，发送消息标签消息为空，不可以发送");
            return;
        }

        if(obj == null){
            Log.e(LOG_TAG, "sdk 调试日志，发送消息标签消息为空，目标为空，不可以发送");
            return;
        }

        if(method == null){
            Log.e(LOG_TAG, "sdk 调试日志，发送消息标签消息为空，method为空，不可以发送");
            return;
        }

        SendMsgToUnity(obj, method, msg.toString());
    }

    /**
     * 发送json数据给游戏（Main.GoodSDKtoGameMessage）
     *
     * @param msg   json对象
     * @throws JSONException
     */
    public static void sendMsgToGame(JSONObject msg) throws JSONException {
        if(msg == null){
            Log.e(LOG_TAG, "sdk 调试日志，发送消息标签消息为空，不可以发送");
            return;
        }

        if(GDMsgService.isDebug){
            Log.d(GDMsgService.LOG_TAG, "SDK发送给游戏：" + msg.toString());
        }

        SendMsgToUnity(UNITY_RECIVE_OBJ, UNITY_RECIVE_METHOD, msg.toString());
    }
}
