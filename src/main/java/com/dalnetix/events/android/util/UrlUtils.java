/*
 * Builds server and image-server URLs from the configured environment, carrying an image's own URL
 * as an encoded url query value. It also checks e-mail text, creates the retry dialog for network
 * errors and reports the device language.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.Patterns;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.dialog.ConfirmDialogFragment;
import com.dalnetix.events.android.dialog.ConfirmDialogListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class UrlUtils
{
   private static final String LOG_TAG = UrlUtils.class.getSimpleName();

   public static String getImageUrl(String imageUrl)
   {
      String sImage = null;

      try
      {
         // URLEncoder encodes spaces as + and slashes as %2F; if the encoding were rejected, the
         // result stays null.
         sImage = String.format("%s?type=400&url=%s", EnvironmentConfig.environment.getImageServerUrl(), URLEncoder.encode(imageUrl, "utf-8"));
      }
      catch (UnsupportedEncodingException e)
      {
         if (EnvironmentConfig.errorLogging)
         {
            Log.e(LOG_TAG, "getImageURL exception=" + e.getMessage());
            e.printStackTrace();
         }
      }

      return sImage;
   }

   public static String buildServerUrl(String data)
   {
      return String.format("%s%s", EnvironmentConfig.environment.getServerUrl(), data);
   }

   public static String getResizedImageUrl(String url, int width, int height)
   {
      // The image URL is percent-encoded as a single query value, so its own "?" and "&" cannot
      // split the outer query.
      String path = String.format("?type=400&url=%1$s&width=%2$s&height=%3$s", Uri.encode(url), String.valueOf(width), String.valueOf(height));
      // The allowed list includes % and the query signs, so the escapes made above and the ?, &
      // and = separators pass through. Any other unsafe character, such as a space in the server
      // address, is encoded.
      return Uri.encode(EnvironmentConfig.environment.getImageServerUrl() + path, "@#&=*+-_.,:!?()/~'%");
   }

   public static String getEncodedServerUrl(String data)
   {
      // data is not encoded beforehand, so its spaces become %20 but its &, ? and = stay as
      // separators.
      return Uri.encode(EnvironmentConfig.environment.getServerUrl() + data, "@#&=*+-_.,:!?()/~'%");
   }

   public static final boolean isValidEmail(CharSequence data)
   {
      // Null is rejected up front instead of being passed to the matcher.
      if (data == null)
         return false;
      return Patterns.EMAIL_ADDRESS.matcher(data).matches();
   }

   public static final DialogFragment createNetworkErrorDialog(Context context, ConfirmDialogListener confirmDialogListener)
   {
      ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment(confirmDialogListener);
      dialogFragment.setTitle(context.getString(R.string.network_problems));
      dialogFragment.setDescription(context.getString(R.string.couldn_t_reach_the_server_try_again));
      dialogFragment.setPositiveText(context.getString(R.string.retry));

      return dialogFragment;
   }

   public static String getDeviceLanguage()
   {
      String language = Locale.getDefault().getLanguage();

      // For zh, the country code is returned, such as CN or TW, in upper case; it is empty when
      // the locale has no country.
      if (language.equals(Locale.CHINESE.getLanguage()))
      {
         // For Chinese, return the country code instead of the language
         return Locale.getDefault().getCountry();
      }
      return language;
   }
}
