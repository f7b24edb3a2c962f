/*
 * Forwards game analytics events (role creation, login, virtual spending, quests, custom events
 * and payments) to the Tracking SDK. init must run first, because each event method calls
 * runOnUiThread on the activity it stores; calling one earlier throws NullPointerException. Each
 * event method logs and then posts the SDK call to the UI thread, and most also parse their string
 * arguments there, so a parse failure is thrown on that thread and not to the caller. A gender of
 * "0" maps to male and any other string maps to female.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.reyun.game.sdk.Tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

 public class ReyunGameUtils {
   private static final  String TAG = "renyunSdk"; 
   /**
    * Set by init and read by every event method.
    */
   private static AppActivity _gameActivity = null;
	 public static void init(final  AppActivity activity){
         _gameActivity = activity;
         // The SDK is initialised with the application object rather than the activity.
         Tracking.initWithKeyAndChannelId(activity.getApplication(), "YOUR_APP_KEY","YOUR_CHANNEL_ID");
 }

 /**
  * Unlike the event methods, this needs no stored activity.
  */
 public static void finish(){
         Tracking.exitSdk();
 }

 public static void createRoleInfo(final String accountId,final String accountType,final String gender,final String age,final String serverId,final String ext){
         Log.e(TAG, "createRoleInfo calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() { 
            // Any value other than "0", including "1" or "", reports female; a null gender throws
            // NullPointerException inside the Runnable.
            if (gender.equals("0")){
                Tracking.setRegisterWithAccountID(accountId, accountType, Tracking.Gender.M,age,serverId,ext);
                 } else {
                Tracking.setRegisterWithAccountID(accountId, accountType, Tracking.Gender.F,age,serverId,ext);
                }
            } 
        }); 
 }
 
 /**
  * A non-numeric roleLevel throws NumberFormatException on the UI thread.
  */
 public static void submitRoleInfo(final String serverId,final String serverName,final String gender,final String roleName,final String roleLevel,final String accountId,final String age){
	       Log.e(TAG, "submitRoleInfo calling...");
         _gameActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
                 // Parsing happens on the UI thread, so "12" becomes 12, while a bad value fails
                 // after the log line has already been written.
                 int level = Integer.parseInt(roleLevel);
                 if (gender.equals("0")){
                Tracking.setLoginWithAccountID(accountId, level, serverId,roleName, Tracking.Gender.M, age);
                  } else {
                Tracking.setLoginWithAccountID(accountId, level, serverId,roleName, Tracking.Gender.F, age);
                 }
         }    }); 
 
 }

 public static void virtualCost(final String itemName,final String itemAmount,final String level,final String itemTotalPrice){
        Log.e(TAG, "virtualCost calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // All three strings must parse; for example "3", "2" and "9.99" give amount 3, level
              // 2 and price 9.99f, in that argument order for setEconomy.
              int amount = Integer.parseInt(itemAmount);
                      int itemLevel = Integer.parseInt(level);
                      float totalPrice = Float.parseFloat(itemTotalPrice);
                      Tracking.setEconomy(itemName, amount, totalPrice, itemLevel);
            } 
        });
 }
 public static void setQuest(final String questId,final String questStatus,final String questType){
        Log.e(TAG, "setQuest calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() { 
          // "0" maps to status a and "1" to status c; any other string maps to f, and the last
          // argument is 1 in every branch.
          if (questStatus.equals("0")){
                Tracking.setQuest(questId, Tracking.QuestStatus.a, questType, 1);
           } else if (questStatus.equals("1")){
                Tracking.setQuest(questId, Tracking.QuestStatus.c, questType, 1);
           } else {
                Tracking.setQuest(questId, Tracking.QuestStatus.f, questType, 1);
           }
           }
        });

 }
 
 public static void diyEvent(final String eventName,String jsonString){
        Log.e(TAG, "diyEvent calling...");	
                       // The JSON is parsed on the calling thread before the post, and invalid
                       // JSON yields a null map that is still passed to setEvent.
                       final Map < String, Object > map = getMapForJson(jsonString);
                       _gameActivity.runOnUiThread(new Runnable() {

              @Override
              public void run() {  
              Tracking.setEvent(eventName, map);
              }

       });

}
 
 	/**
 	 * Copies only the top-level keys into a HashMap; nested objects and arrays stay as JSONObject
 	 * or JSONArray values. Any parse failure prints a stack trace and returns null instead of
 	 * throwing.
 	 */
 	public static Map < String, Object > getMapForJson(String jsonStr) {
           try {
                   JSONObject jsonObject = new JSONObject(jsonStr);
                  Iterator < String > keyIter = jsonObject.keys();
                 String key;
                 Object value;
                  Map < String, Object > valueMap = new HashMap < String, Object > ();
                  while (keyIter.hasNext()) {
                           key = keyIter.next();
                          value = jsonObject.get(key);
                          valueMap.put(key, value);
               }
               return valueMap;
          } catch (Exception e) {
                e.printStackTrace();
           }
        return null;
} 

 public static void callPayInfo(final String orderId,final String paymentType,final String currencyType,final String currencyAmount,final String virtualCoinAmount,final String iapName,final String level,final String iapAmount){
        Log.e(TAG, "callPayInfo calling...");
        _gameActivity.runOnUiThread(new Runnable() {
           @Override
           public void run() {
              
           // For example "6.00", "60", "1" and "5" become 6.0f money, 60.0f coin, amount 1 and
           // level 5; any unparsable value throws on the UI thread.
           float money = Float.parseFloat(currencyAmount);
                 float coin = Float.parseFloat(virtualCoinAmount);
                 int amount = Integer.parseInt(iapAmount);
                 int level_int = Integer.parseInt(level);
                 Tracking.setPayment(orderId, paymentType,currencyType, money, coin, iapName, amount, level_int);
           }
        });

 }
}
