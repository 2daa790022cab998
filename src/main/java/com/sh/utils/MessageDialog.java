/*
 * Shows long toasts in the stored context, cancelling the previous one first so only one is shown;
 * init must run before ShowAlert, and Log shows text only when the debug config flag is set.
 */
package com.sh.utils;

import android.content.Context;
import android.widget.Toast;

import com.sh.data.APPConfig;

public class MessageDialog {
    public Context context;
    public static MessageDialog ins = new MessageDialog();
    public Toast toast;

    public void init(Context context){
        this.context = context;
    }

    public void ShowAlert(String value) {
        //系统的消息提示
        cancel();//防止重复弹出，每次弹出前都取消提示消息
        toast = Toast.makeText(context, value, Toast.LENGTH_LONG);
        toast.show();
    }

    public void Log(String value ){
        if(APPConfig.ins.getBoolean("debug")){
            ShowAlert(value);
        }
    }

    private  void  cancel(){
        if(toast != null){
            toast.cancel();
            toast = null;
        }
    }

    public void dispose(){
        context = null;
        cancel();
    }
}
