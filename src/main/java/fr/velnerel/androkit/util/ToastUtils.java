package fr.velnerel.androkit.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Update toast value if not null
     */
    public static Toast showToast(Toast toast, Context context, int resId, int duration){
        // Reusing the passed toast changes its text in place instead of showing a second one. Keep
        // the returned instance for the next call.
        if(toast==null){
            toast = Toast.makeText(context, resId, duration);
        }else{
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
        return toast;
    }

    /**
     * Update toast value if not null
     */
    public static Toast showToast(Toast toast, Context context, String text, int duration){
        // Same reuse rule as the resource-id overload. Callers should keep and pass back the
        // returned toast.
        if(toast==null){
            toast = Toast.makeText(context, text, duration);
        }else{
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
        return toast;
    }
}
