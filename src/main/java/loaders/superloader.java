/*
 * Runs one YouTube Data API query on a loader worker thread and turns the JSON reply into a list
 * of string maps, one map per video, playlist or channel row. loadInBackground picks a fetch
 * method from the type string given to the constructor. Most fetch methods make two requests: the
 * first collects ids, joined with the URL-encoded comma "%2C"; the second asks the videos endpoint
 * for snippet, statistics or contentDetails on those ids. Every fetch method clears the shared col
 * field, fills it and returns it. A failure that escapes a method's own JSONException handling
 * reaches the LoaderError callback.
 */
package loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.telephony.TelephonyManager;

import com.data.tools.utlstool;
import com.solvano.tools.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class superloader extends AsyncTaskLoader<List<HashMap<String, String>>> {
    /**
     * Static, so every instance appends the same value as the access_token parameter in Getwhatto
     * and Getmost.
     */
    private static String Acctoken = "";
    /**
     * Result list shared by all fetch methods. Each one clears it before filling it, and the
     * caller gets this same object back, so a later load on this instance empties and refills a
     * list the caller already holds.
     */
    ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();
    /**
     * May be null; loadInBackground checks it before calling OnError.
     */
    LoaderError listen;
    private Context context;
    private String url;
    private String type;
    /**
     * Only Getplay writes this field. The other fetch methods declare a local jsonArray that hides
     * it.
     */
    private JSONArray jsonArray;

    /**
     * The type string must match one of the exact literals tested in loadInBackground, or the load
     * yields null.
     */
    public superloader(Context context, String url, String type, LoaderError lis) {
        super(context);
        this.context = context;
        this.url = url;
        this.type = type;
        listen = lis;
    }

    /**
     * Runs on the AsyncTaskLoader worker thread, so OnError is called from that thread too, not
     * from the UI thread.
     */
    @Override
    public List<HashMap<String, String>> loadInBackground() {
        ArrayList<HashMap<String, String>> resu = null;
        try {
            // A null type throws NullPointerException here, and the catch below reports it through
            // OnError like any other failure.
            if ((type).equals("Search")) {
                resu = GetSearchfast(url);
            } else if ((type).equals("mostpop")) {
                resu = Getmost(url);
            } else if ((type).equals("what")) {
                resu = Getwhatto(url);
            } else if ((type).equals("GetPlayListVedioSearch")) {
                // Both type strings route to Getplay. Getplay ignores the url it is given and
                // builds its own mostPopular request.
                resu = Getplay(url);
            } else if ((type).equals("Getplay")) {
                resu = Getplay(url);
            }
        } catch (Exception ex) {
            // Only exceptions that are not handled inside the fetch methods get here, such as a
            // NullPointerException when the first reply did not parse. resu then stays null.
            if (listen != null)
                listen.OnError();
        }
        // Null for an unmatched type or after an exception; otherwise it is the col field itself.
        return resu;
    }

    /**
     * Returns a region code for the mostPopular chart. The SIM country is tried first, then the
     * network country, but the network country is used only on non-CDMA phones. A value is
     * accepted only if it is exactly two characters long, and it is lowercased.
     */
    public String getUserCountry() {
        try {
            // The try covers a missing telephony service and any exception thrown by the
            // TelephonyManager calls; in those cases the method falls through to the default.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is only used on non-CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        // Default when neither source gives a two-letter code. It is uppercase, unlike the
        // lowercased values returned above.
        return "US";
    }


    // Converts an ISO 8601 duration (PT#H#M#S) into hh:mm:ss / mm:ss form
    String gettime(String time) {
        // Builds full left to right. Each present unit is zero-padded with %02d and followed by a
        // colon, and the seconds come last with no colon. Hours are written only when H appears,
        // but minutes and seconds always take a slot, so the result has two or three fields.
        String Hou = "", Min = "", Sec = "", full = "";
        try {
            // Stripping "PT" leaves only the unit parts, for example PT1H5S becomes 1H5S, and the
            // H, M and S markers are then used to cut out each number.
            time = time.replace("PT", "");
            if (time.contains("H"))
                Hou = utlstool.GetBwtTex(time, "", "H");
            else
                Hou = "";
            // With hours present, the minutes are sought after the H marker rather than from the
            // start of the text.
            if (!Hou.equals("")) {
                // %02d only sets a minimum width: "1" becomes "01", while "100" stays "100".
                Hou = String.format("%02d", Long.valueOf(Hou));
                if (time.contains("M"))
                    Min = utlstool.GetBwtTex(time, "H", "M");
                else
                    Min = "";
                full += Hou + ":";
            } else {
                if (time.contains("M"))
                    Min = utlstool.GetBwtTex(time, "", "M");
                else
                    Min = "";
            }
            // The seconds' start marker depends on which earlier unit exists: M if there are
            // minutes, else H if there are hours, else the start of the text.
            if (!Min.equals("")) {
                Min = String.format("%02d", Long.valueOf(Min));
                if (time.contains("S"))
                    Sec = utlstool.GetBwtTex(time, "M", "S");
                else
                    Sec = "";
                full += Min + ":";
            } else {
                // A missing minutes unit still writes "00:". For example, 1H5S gives 01:00:05 and
                // 45S gives 00:45.
                full += "00:";
                if (!Hou.equals("")) {
                    if (time.contains("S"))
                        Sec = utlstool.GetBwtTex(time, "H", "S");
                    else
                        Sec = "";
                } else {
                    if (time.contains("S"))
                        Sec = utlstool.GetBwtTex(time, "", "S");
                    else
                        Sec = "";
                }
            }
            // A missing seconds unit writes "00", so 4M gives 04:00.
            if (!Sec.equals("")) {
                Sec = String.format("%02d", Long.valueOf(Sec));
                full += Sec;
            } else {
                full += "00";
            }
        } catch (Exception e) {
            // A non-numeric piece makes Long.valueOf throw. The exception is printed and the
            // partly built string is returned, which may be empty or end in a colon.
            e.printStackTrace();
        }
        return full;
    }

    /**
     * Two requests. The first reply's items each carry contentDetails.upload.videoId; those ids
     * are then sent to the videos endpoint, whose items become the rows. The url is fetched as
     * given.
     */
    ArrayList<HashMap<String, String>> Getwhatto(String url) {
        String Html = utlstool.DownloadPage(url);
        JSONObject json = null;
        try {

            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            // If the reply did not parse, json is null here and the NullPointerException is not
            // caught by this JSONException handler, so it reaches loadInBackground.
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String ids = "";
        String Next = null;
        try {
            // Next stays null when the reply has no nextPageToken, and every row then stores null
            // under "next".
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Items without an upload videoId are skipped by the empty catch, so they add no id. The
        // map created in this loop is never added to col.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                String id = jsonObject2.getJSONObject("contentDetails").getJSONObject("upload")
                        .getString("videoId");
                if (i == 0) {
                    ids = id;
                } else {
                    // For ids a and b, ids becomes a%2Cb, which the second request reads as a
                    // comma-separated list.
                    ids += "%2C" + id;
                }
            } catch (JSONException e) {
            }
        }
        // The ids are put into the query string as they are, and the key comes from tools.keys.
        Html = utlstool.DownloadPage(
                "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="
                        + ids + "&key=" + tools.keys + "&access_token=" + Acctoken);
        try {
            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                // The puts run in order inside one try, so a missing field stops the rest of the
                // puts, yet the row is still added with only the keys set before the failure.
                map.put("IdVedio", jsonObject2.getString("id"));

                // optString stores an empty string when the like or dislike count is absent.
                // viewCount uses getString and so throws when it is missing.
                map.put("numLikes", jsonObject2.getJSONObject("statistics").optString("likeCount"));
                map.put("numDislikes", jsonObject2.getJSONObject("statistics").optString("dislikeCount"));
                map.put("viewCount", jsonObject2.getJSONObject("statistics").getString("viewCount"));

                map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                // Rows from this method set "types" and never set "type", unlike the rows from
                // Getplay and Getmost.
                map.put("types", "out");
                map.put("next", Next);
                map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                // The ISO 8601 duration is stored in the colon form made by gettime.
                map.put("duration", gettime(
                        (jsonObject2.getJSONObject("contentDetails").getString("duration"))));
                // The thumbnail location comes from utlstool.GetImageLocation, given the watch
                // page URL of the video.
                map.put("img", utlstool.GetImageLocation(
                        "http://www.youtube.com/watch?v=" + jsonObject2.getString("id")));
                map.put("published",
                        utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                cal.getTime()));
            } catch (JSONException e) {

            }

            // Rows follow the order of the second reply's items.
            col.add(map);

        }
        return col;
    }

    /**
     * Builds the rows from the search reply alone, then makes one contentDetails request only to
     * fill in real durations. Items of any kind other than youtube#video are skipped. The url is
     * fetched with tools.DownloadPages.
     */
    ArrayList<HashMap<String, String>> GetSearchfast(String url) {
        ArrayList<HashMap<String, String>> col1 = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> col2 = new ArrayList<HashMap<String, String>>();
        String Html = tools.DownloadPages(url);
        JSONObject json = null;
        try {

            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        col.clear();
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String ids = "";
        String Next = null;
        try {
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            String id;

            try {
                // Search results keep the kind and the videoId under the nested id object, not as
                // a plain string id.
                if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#video")) {
                    id = jsonObject2.getJSONObject("id").getString("videoId");
                    map.put("IdVedio", jsonObject2.getJSONObject("id").getString("videoId"));
                    // Fixed like, dislike and view values are stored here because this path makes
                    // no statistics request.
                    map.put("numLikes", "0");
                    map.put("numDislikes", "1");
                    map.put("viewCount", "122");
                    map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                    map.put("type", "video");
                    map.put("next", Next);
                    map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                    map.put("description", jsonObject2.getJSONObject("snippet").getString("description"));
                    // Placeholder that the duration pass below overwrites when the ids match.
                    map.put("duration", "--:--");
                    // The thumbnail URL is built straight from the video id with the mqdefault
                    // file name, with no extra request.
                    map.put("img",
                            "https://i.ytimg.com/vi/" + jsonObject2.getJSONObject("id").getString("videoId")
                                    + "/" + "mqdefault.jpg");
                    map.put("published",
                            utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                    cal.getTime()));
                    col.add(map);
                    // The first video id starts the list, whichever item it came from.
                    if (ids.equals("")) {

                        ids = id;
                    } else {
                        ids += "%2C" + id;
                    }
                }
            } catch (JSONException e) {
            }
        }

        // The duration request is made only when at least one video id was collected.
        if (ids != null && ids != "") {
            String str = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails&id=" + ids
                    + "&key=" + tools.keys;
            Html = utlstool.DownloadPage(
                    "https://www.googleapis.com/youtube/v3/videos?part=contentDetails&id=" + ids + "&key="
                            + tools.keys);
            JSONObject json2 = null;
            try {
                json2 = new JSONObject(Html);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = json2.getJSONArray("items");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is a nested match, so each reply item scans every row. Rows whose IdVedio is
            // missing or does not match are left alone.
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = jsonArray2.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map = new HashMap<String, String>();
                try {
                    // Durations are written back to the row of the same video id. A row with no
                    // match keeps the "--:--" placeholder.
                    for (HashMap<String, String> row : col)
                        if (row.get("IdVedio").equals(jsonObject2.getString("id")))
                            row.put("duration",
                                    gettime((jsonObject2.getJSONObject("contentDetails").getString("duration"))));
                } catch (JSONException e) {

                }
            }
        }
        return col;
    }

    /**
     * Mixed search. Video ids and playlist ids are gathered separately, each group is fetched in
     * one details request into col1 or col2, and the rows are then put back in search order, with
     * channel rows built inline from the search item.
     */
    ArrayList<HashMap<String, String>> GetSearch(String url) {
        ArrayList<HashMap<String, String>> col1 = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> col2 = new ArrayList<HashMap<String, String>>();
        String Html = tools.DownloadPages(url);
        JSONObject json = null;
        try {

            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        col.clear();
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String ids = "";
        String idspl = "";
        String Next = null;
        try {
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            String id;

            try {
                if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#video")) {
                    id = jsonObject2.getJSONObject("id").getString("videoId");

                    // The separator rule is keyed on index 0, the same as in the playlist branch
                    // below.
                    if (i == 0) {

                        ids = id;
                    } else {
                        ids += "%2C" + id;
                    }
                } else if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#playlist")) {
                    // Playlist ids are kept in their own list because they go to the playlists
                    // endpoint.
                    id = jsonObject2.getJSONObject("id").getString("playlistId");
                    if (i == 0) {

                        idspl = id;
                    } else {
                        idspl += "%2C" + id;
                    }
                }
            } catch (JSONException e) {
            }
        }

        // Video details are fetched in one request that asks for id, snippet, contentDetails and
        // statistics.
        if (ids != null && ids != "") {
            String str = "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="
                    + ids + "&key=" + tools.keys;
            Html = utlstool.DownloadPage(
                    "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="
                            + ids + "&key=" + tools.keys);
            JSONObject json2 = null;
            try {
                json2 = new JSONObject(Html);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = json2.getJSONArray("items");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = jsonArray2.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map = new HashMap<String, String>();
                try {
                    // This row is the same kind of full video row that Getwhatto builds, but it
                    // sets "type" to video and adds the description.
                    map.put("IdVedio", jsonObject2.getString("id"));

                    map.put("numLikes", jsonObject2.getJSONObject("statistics").optString("likeCount"));
                    map.put("numDislikes", jsonObject2.getJSONObject("statistics").optString("dislikeCount"));
                    map.put("viewCount", jsonObject2.getJSONObject("statistics").getString("viewCount"));

                    map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                    map.put("type", "video");
                    map.put("next", Next);
                    map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                    map.put("description", jsonObject2.getJSONObject("snippet").getString("description"));
                    map.put("duration",
                            gettime((jsonObject2.getJSONObject("contentDetails").getString("duration"))));
                    map.put("img", "https://i.ytimg.com/vi/" + jsonObject2.getString("id") + "/" + "mqdefault.jpg");
                    map.put("published",
                            utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                    cal.getTime()));
                } catch (JSONException e) {

                }

                // A row is added even if a put failed part way, so col1 keeps one map per reply
                // item.
                col1.add(map);

            }
        }
        // Playlist rows carry "Idplaylist" and "itemCount" instead of the video keys.
        if (idspl != null && idspl != "") {
            Html = utlstool.DownloadPage(
                    "https://www.googleapis.com/youtube/v3/playlists?part=snippet%2C+contentDetails&id="
                            + idspl + "&key=" + tools.keys);
            JSONObject json2 = null;
            try {
                json2 = new JSONObject(Html);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = json2.getJSONArray("items");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = jsonArray2.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map = new HashMap<String, String>();
                try {
                    map.put("Idplaylist", jsonObject2.getString("id"));

                    map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                    map.put("description", jsonObject2.getJSONObject("snippet").getString("description"));

                    map.put("type", "playlist");
                    map.put("next", Next);
                    map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                    map.put("itemCount",
                            jsonObject2.getJSONObject("contentDetails").getString("itemCount"));

                    // Playlist and channel thumbnails come from the reply's medium thumbnail URL,
                    // not from a built path.
                    map.put("img", jsonObject2.getJSONObject("snippet").getJSONObject("thumbnails")
                            .getJSONObject("medium").getString("url"));
                    map.put("published",
                            utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                    cal.getTime()));
                } catch (JSONException e) {

                }

                // col2 is filled in the order of the playlists reply.
                col2.add(map);

            }
        }

        // merge videos, playlists and channels back in the original search order
        int s = 0, d = 0;
        // Walks the first reply again. s and d count how many video and playlist items have been
        // seen so far, so each one takes the next row from col1 or col2 in turn.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();

            try {
                if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#video")) {
                    // This assumes the details reply gave one row per requested id in the
                    // requested order. An index past the end throws IndexOutOfBoundsException,
                    // which the JSONException catch does not handle.
                    map = col1.get(s);
                    s++;
                } else if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#playlist")) {
                    map = col2.get(d);
                    d++;
                } else if (jsonObject2.getJSONObject("id").getString("kind").equals("youtube#channel")) {
                    // A channel row gets its own fresh map with "itemCount" fixed at "0".
                    map.put("channelId", jsonObject2.getString("id"));
                    map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                    map.put("description", jsonObject2.getJSONObject("snippet").getString("description"));
                    map.put("type", "channel");
                    map.put("next", Next);
                    map.put("itemCount", "0");
                    map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                    map.put("img", jsonObject2.getJSONObject("snippet").getJSONObject("thumbnails")
                            .getJSONObject("medium").getString("url"));
                    map.put("published",
                            utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                    cal.getTime()));
                }
            } catch (JSONException e) {

            }

            // An item of any other kind, or a channel item whose fields fail, still adds a map
            // that is empty or partly filled, so col has one entry per search item.
            col.add(map);

        }

        return col;
    }

    /**
     * Single request with no follow-up. Every item is treated as a video and gets the same
     * placeholder statistics and duration as in GetSearchfast.
     */
    ArrayList<HashMap<String, String>> GetSearchnew(String url) {
        String Html = tools.DownloadPages(url);
        JSONObject json = null;
        try {

            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        col.clear();
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String Next = null;
        try {
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                // An item without id.videoId throws on this first put, so its map is added empty.
                map.put("IdVedio", jsonObject2.getJSONObject("id").getString("videoId"));
                map.put("numLikes", "0");
                map.put("numDislikes", "1");
                map.put("viewCount", "122");
                map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                map.put("type", "video");
                map.put("next", Next);
                map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                map.put("description", jsonObject2.getJSONObject("snippet").getString("description"));
                map.put("duration", "--:--");
                map.put("img",
                        "https://i.ytimg.com/vi/" + jsonObject2.getJSONObject("id").getString("videoId") + "/" + "mqdefault.jpg");
                map.put("published",
                        utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                cal.getTime()));
            } catch (JSONException e) {

            }

            // col keeps one entry per search item, in the search order.
            col.add(map);

        }
        return col;
    }

    /**
     * Ignores its url argument. It requests up to 50 mostPopular videos for the region from
     * getUserCountry, so its rows follow the device country and not the caller.
     */
    ArrayList<HashMap<String, String>> Getplay(String url) {
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String Html = utlstool.DownloadPage(
                "https://www.googleapis.com/youtube/v3/videos?part=snippet%2C+contentDetails%2C+statistics&chart=mostPopular&maxResults=50&regionCode="
                        + getUserCountry() + "&key=" + tools.keys);
        JSONObject json = null;
        try {
            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Writes the field, not a local, so the parsed items stay on the instance after the
            // call.
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Next = null;
        try {
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        col.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                map.put("IdVedio", jsonObject2.getString("id"));

                map.put("numLikes", jsonObject2.getJSONObject("statistics").optString("likeCount"));
                map.put("numDislikes", jsonObject2.getJSONObject("statistics").optString("dislikeCount"));
                map.put("viewCount", jsonObject2.getJSONObject("statistics").getString("viewCount"));

                map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                // Sets both "types" and "type", so code reading either key finds a value on these
                // rows.
                map.put("types", "out");
                map.put("next", Next);
                map.put("type", "video");
                map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                map.put("duration", gettime(
                        (jsonObject2.getJSONObject("contentDetails").getString("duration"))));
                map.put("img", utlstool.GetImageLocation(
                        "http://www.youtube.com/watch?v=" + jsonObject2.getString("id")));
                map.put("published",
                        utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                cal.getTime()));
            } catch (JSONException e) {

            }

            // Partly filled rows are still added, as in the other fetch methods.
            col.add(map);

        }
        return col;
    }

    /**
     * Two requests. The first reply's items give a plain string "id", and those ids are then
     * fetched from the videos endpoint with snippet, contentDetails and statistics. The url is
     * fetched as given.
     */
    ArrayList<HashMap<String, String>> Getmost(String url) {
        String Html = utlstool.DownloadPage(url);
        JSONObject json = null;
        try {

            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        HashMap<String, String> map;
        Calendar cal = Calendar.getInstance();
        String ids = "";
        String Next = null;
        try {
            Next = json.getString("nextPageToken");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                // Unlike Getwhatto, the id is read directly as a string from each item.
                String id = jsonObject2.getString("id");
                if (i == 0) {
                    ids = id;
                } else {
                    ids += "%2C" + id;
                }
            } catch (JSONException e) {
            }
        }
        // Same details request as in Getwhatto, so the rows have the same shape apart from the
        // added "type".
        Html = utlstool.DownloadPage(
                "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="
                        + ids + "&key=" + tools.keys + "&access_token=" + Acctoken);
        try {
            json = new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rows follow the order of the details reply, not the order of the first reply.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {
                map.put("IdVedio", jsonObject2.getString("id"));

                map.put("numLikes", jsonObject2.getJSONObject("statistics").optString("likeCount"));
                map.put("numDislikes", jsonObject2.getJSONObject("statistics").optString("dislikeCount"));
                map.put("viewCount", jsonObject2.getJSONObject("statistics").getString("viewCount"));

                map.put("title", jsonObject2.getJSONObject("snippet").getString("title"));
                map.put("types", "out");
                map.put("next", Next);
                map.put("type", "video");
                map.put("author", jsonObject2.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject2.getJSONObject("snippet").getString("channelId"));
                map.put("duration", gettime(
                        (jsonObject2.getJSONObject("contentDetails").getString("duration"))));
                map.put("img", utlstool.GetImageLocation(
                        "http://www.youtube.com/watch?v=" + jsonObject2.getString("id")));
                map.put("published",
                        utlstool.getTimeDiff(jsonObject2.getJSONObject("snippet").getString("publishedAt"),
                                cal.getTime()));
            } catch (JSONException e) {

            }

            col.add(map);

        }
        return col;

    }

    /**
     * Calls forceLoad on every start, so each start runs a fresh network load instead of handing
     * back an earlier result.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    /**
     * The callback takes no arguments, so the listener learns only that a load failed, not why. It
     * is invoked from the loader's worker thread.
     */
    public interface LoaderError {
        public void OnError();
    }

}
