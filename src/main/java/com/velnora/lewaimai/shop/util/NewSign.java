/*
 * Builds request signatures. Each method appends fixed and per-call "key=value" entries to the
 * caller's list, sorts all entries as plain strings, joins them with "&", mixes in a password or
 * an app secret, and hashes the result with the MD5 helpers. The variants differ in which entries
 * they add and in how the secret enters: appended raw before a single hash, appended to an inner
 * hash, or left out.
 */
package com.velnora.lewaimai.shop.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class  NewSign {
    private NewSign() {
    }

    /**
     * 已登录生成sign
     */
    public static String getNewSign(String newTimestamp,String newNonce,String username,String password,ArrayList<String> newList){

        // The entries go into the caller's own list, so passing the same list twice signs
        // duplicated entries.
        newList.add("isOem=1");
        newList.add("admin_id=91159");

        newList.add("nonce="+newNonce);
        newList.add("timestamp="+newTimestamp);
        newList.add("username="+username);

        int count=newList.size();
        String[] newnewSigners=new String[count];
        for(int i=0;i<newList.size();i++){
            newnewSigners[i]=newList.get(i);
        }
        // Sorting uses the whole entry text, not the key alone. For example, "nonce=a", "isOem=1"
        // and "admin_id=7" join as "admin_id=7&isOem=1&nonce=a".
        Arrays.sort(newnewSigners);
        String now="";
        for(int i=0;i<count;i++){
            now= now+newnewSigners[i]+"&";
        }
        if(!TextUtils.isEmpty(now)){
            // This drops the trailing "&". The list always holds at least the entries added above,
            // so the string is never empty here.
            now=now.substring(0,now.length()-1);
        }

        now=now+password;
        // This runs after the password is appended. A literal "=null", whether produced by
        // concatenating a null value or found in the password itself, becomes "=".
        now=now.replaceAll("=null","=");
        return MD5.BIGMD5(now);

    }

    /**
     * 未登录生成sign
     */
    public static String getNewSignNoLogin(String lwm_appid,String newTimestamp,String newNonce,String lwm_app_secret,ArrayList<String> newList){


        newList.add("isOem=1");
        newList.add("admin_id=91159");

        newList.add("lwm_appid="+lwm_appid);
        newList.add("nonce="+newNonce);
        newList.add("timestamp="+newTimestamp);

        int count=newList.size();
        String[] newnewSigners=new String[count];
        for(int i=0;i<newList.size();i++){
            newnewSigners[i]=newList.get(i);
        }
        Arrays.sort(newnewSigners);
        String now="";
        for(int i=0;i<count;i++){
            now= now+newnewSigners[i]+"&";
        }
        if(!TextUtils.isEmpty(now)){
            now=now.substring(0,now.length()-1);
        }
        MyLogUtils.printf(1, "SendRequestToServicer","preSign= " +now);
        // Here the joined entries are hashed first, and the secret is appended to that digest
        // before the second hash.
        now= MD5.MD5(now)+lwm_app_secret;
        return MD5.BIGMD5(now);

    }

    /**
     * 未登录生成sign
     */
    public static String getNewSignNoLogin2(String lwm_appid,String newTimestamp,String newNonce,String lwm_app_secret,ArrayList<String> newList){

        // Unlike getNewSignNoLogin, this variant adds no isOem or admin_id entries.
        newList.add("lwm_appid="+lwm_appid);
        newList.add("nonce="+newNonce);
        newList.add("timestamp="+newTimestamp);

        int count=newList.size();
        String[] newnewSigners=new String[count];
        for(int i=0;i<newList.size();i++){
            newnewSigners[i]=newList.get(i);
        }
        Arrays.sort(newnewSigners);
        String now="";
        for(int i=0;i<count;i++){
            now= now+newnewSigners[i]+"&";
        }
        if(!TextUtils.isEmpty(now)){
            now=now.substring(0,now.length()-1);
        }
        now= MD5.MD5(now)+lwm_app_secret;
        return MD5.BIGMD5(now);

    }

    /**
     * 不带密码生成sign
     */
    public static String getNewSignNoPass(String newTimestamp,String newNonce,String username,ArrayList<String> newList){

        newList.add("isOem=1");
        newList.add("admin_id=91159");

        newList.add("nonce="+newNonce);
        newList.add("timestamp="+newTimestamp);
        newList.add("username="+username);

        int count=newList.size();
        String[] newnewSigners=new String[count];
        for(int i=0;i<newList.size();i++){
            newnewSigners[i]=newList.get(i);
        }
        Arrays.sort(newnewSigners);
        String now="";
        for(int i=0;i<count;i++){
            now= now+newnewSigners[i]+"&";
        }
        if(!TextUtils.isEmpty(now)){
            now=now.substring(0,now.length()-1);
        }
        // No password or secret is mixed in, so the signature depends only on the listed entries.
        now=now.replaceAll("=null","=");
        MyLogUtils.printf(1, "SendRequestToServicer","newSign= " +now);
        return MD5.BIGMD5(now);

    }
}
