/*
 * Static helpers with no shared state: building the error response that ApiCallAsyncTask returns
 * when a request fails, pulling a video id out of a YouTube URL and turning it into a thumbnail
 * URL, choosing an app directory on external storage or in the cache, looking up a contact name
 * for a phone number, and reading a two-letter country code from the SIM or the network. The id,
 * contact and country helpers catch exceptions and fall back to an empty string, the phone number
 * itself, or null.
 */
package com.dordalix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dordalix.model.MetaModel;
import com.dordalix.networking.ApiResponseModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {


    /**
     * ResponseParser checks the status code to send this body to MetaModel parsing; the message is
     * serialized as MetaModel JSON, so it is read back through Gson the same way a server reply
     * is.
     */
    public static ApiResponseModel getErrorReponceModel(String msg) {
        Gson gson = new Gson();
        MetaModel metaModel = new MetaModel();
        metaModel.setMoreInfo(msg);
        metaModel.setCode(-888);   // -888 to distguish between server responce and request and exception
        ApiResponseModel apiResponseModel = new ApiResponseModel();
        apiResponseModel.setResponseData(gson.toJson(metaModel));
        apiResponseModel.setStatusCode(-888);
        return apiResponseModel;
    }



    public static String getYouTubeIdFromUrl(String videoUrl) {
        String youtubeVideoId;

        // A null URL also lands in the catch, because Pattern.matcher throws on null.
        try {
            Logger.debug("Video url :" + videoUrl);
            // Matches "videos/" or "v=" followed by word characters or '-'. For example,
            // "watch?v=ab_1-2&t=5" gives the group "ab_1-2".
            String pattern = "(?:videos\\/|v=)([\\w-]+)";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(videoUrl);
            if (matcher.find()) {
                // group(1) holds the id alone, without the "v=" or "videos/" prefix.
                youtubeVideoId = matcher.group(1);
            } else {
                // Used when the pattern finds nothing: takes the text from index 26 up to the
                // first '?'. If there is no '?', or it sits before index 26, substring throws and
                // the catch returns an empty string.
                youtubeVideoId = videoUrl.substring(26, videoUrl.indexOf("?"));
                Logger.debug("ID" + youtubeVideoId);
                Logger.debug("INDEX" + videoUrl.indexOf("\\v\\"));
            }
        } catch (Exception e) {
            Logger.debug("Exception");
            youtubeVideoId = "";
        }
        return youtubeVideoId;
    }

    /**
     * The id is concatenated without checks, so an empty id from getYouTubeIdFromUrl still gives a
     * URL, with an empty path segment.
     */
    public static String createYoutubeThumbnailfromId(String youtubeVideoId) {
        String thumbnailUrl = "http://img.youtube.com/vi/" + youtubeVideoId + "/default.jpg";
        return thumbnailUrl;
    }


        //create directory on external storage when mounted, otherwise in the cache dir
        public static File createDirectory(Context context) {
            String ismounted = Environment.getExternalStorageState();
            File directoryFile;
            if (Environment.MEDIA_MOUNTED.equals(ismounted)) {
                directoryFile = new File(Environment.getExternalStorageDirectory(), AppConstants.EXTERNAL_DIR);
            } else {
                directoryFile = new File(context.getCacheDir(), AppConstants.EXTERNAL_DIR);
            }
            // mkdir creates only the final directory, and the File is returned whether or not that
            // succeeded.
            if (!directoryFile.exists()) {
                directoryFile.mkdir();
            }
            return directoryFile;
        }

    /**
     * Returns the phone number itself when no contact matches, when the resolver or cursor is
     * null, or when the query throws; otherwise it returns the first row's display name in
     * locale-collated order.
     */
    public static String retrieveContactRecordDisplayName(Context context, String phoneNo) {
        String callerName = phoneNo;

        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNo));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,};
            String sortOrder = ContactsContract.PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                Cursor resultCur = cr.query(
                        uri, projection, null, null, sortOrder);

                if (resultCur != null) {
                    if (resultCur.moveToFirst()) {
                        callerName = resultCur.getString(resultCur.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    resultCur.close();
                }
            }
        } catch (Exception exception) {
            Log.e("Error", "Error in loadContactRecord : " + exception.toString());
        }

        return callerName;
    }


    /**
     * Prefers the SIM's country ISO, then, on non-CDMA phones, the network's ISO. A CDMA phone
     * without a SIM code, a missing code, or any exception gives null.
     */
    public static String getSIMUserCountry(Context mContext) {
        final String CDMANotAvailable = null;
        try {
            final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String networkCountry = tm.getSimCountryIso();
                // Only a code of exactly two characters is accepted: "us" is returned as it is,
                // while an empty string fails the check and the network code is tried next.
                if ((networkCountry != null) && (networkCountry.length() == 2)) { // SIM country
                    // code is
                    // available
                    return networkCountry;
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // special
                    // case  -  CDMA devices
                    networkCountry = tm.getNetworkCountryIso();
                    if ((networkCountry != null) && (networkCountry.length() == 2)) { // network country
                        // code
                        // is available
                        return networkCountry;
                    }
                } else {
                    return CDMANotAvailable;
                }

        } catch (Exception e) {
        }
        return null;
    }

}
