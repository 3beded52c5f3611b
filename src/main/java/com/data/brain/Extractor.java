/*
 * Finds downloadable video streams for one video id and hands them to an ExtractorListen.
 * GenreteVedioUrls builds a get_video_info URL and runs GenrateUrls on a new thread, which calls
 * GenrateItemsLoop and GenrateItems; these load entries through utlstool.DownloadWebPagef,
 * classify each with itemsdata.getQuality and require at least one recognised entry. On success a
 * Message goes to the Loader handler, which calls OnPostExcetionLoop on the thread that created
 * this object; otherwise a runnable posted to Loader calls OnErrorExcetionLoop there. The
 * remaining public methods cut the title, duration, wide-screen flag and stream URL map out of raw
 * page text.
 */
package com.data.brain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.tools.utlstool;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Extractor
{
    /**
     * GenrateItems replaces this list with the downloaded one, and on success that same list
     * object is the one returned.
     */
    public List<itemsdata> items = new ArrayList<itemsdata>();
    private ProgressBar prog;
    GenrateUrls d;
    String Vedio_Id;
    Context active;
    private TextView artist;
    private ArrayList<HashMap<String, Object>> data;
    private View listitem;
    public ProgressDialog dialog;
    Activity activ;
    private boolean cancel;
    private String auth = "";
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * Extractor, and construction on a thread without a Looper throws.
     */
    private Handler Loader = new Handler()
    {
        public void handleMessage(Message msg)
        {
            Bundle bundl = msg.getData();

            // Reads the "data" and "val" keys that GenrateUrls.run puts in the Bundle; val is the
            // index from getValidUrl and can be -1.
            List<itemsdata> result = (List<itemsdata>) bundl
                    .getSerializable("data");

            listen.OnPostExcetionLoop(result, bundl.getInt("val"));

        }

    };

    /**
     * hight and extreq are the height and extension that GenrateItems looks for before falling
     * back to any recognised entry.
     */
    private int hight;
    private String extreq;
    ExtractorListen listen;
    /**
     * Progress text overwritten as the pipeline advances; it ends at "Waiting to Show ..." once
     * GenrateItemsLoop returns.
     */
    CharSequence status;
    /**
     * Only stores its arguments; no network work starts until GenreteVedioUrls is called.
     */
    public Extractor(Context context, String Vedio_Id, String extreq,
            int hight, ExtractorListen c)
    {
        this.Vedio_Id = Vedio_Id;
        this.active = context;
        this.hight = hight;
        this.extreq = extreq;
        this.listen = c;
        items = new ArrayList<itemsdata>();
    }
    public Extractor(Context context, String Vedio_Id, String extreq,
            int hight, ExtractorListen c, String Auth)
    {
        this.Vedio_Id = Vedio_Id;
        this.active = context;
        this.hight = hight;
        this.extreq = extreq;
        this.listen = c;
        auth = Auth;
        items = new ArrayList<itemsdata>();
    }

    /**
     * Returns the text after the first start up to the next ends, or to the end of input when ends
     * never follows, and an empty string when start is absent. Example: GetBwtTex("a=1&b=2", "a=",
     * "&") finds start at 0, so st is 2 and en is 3, giving "1".
     */
    public String GetBwtTex(String input, String start, String ends)
    {

        String s = "";
        long st = input.indexOf(start);
        if (st == -1)
            return s;
        st = st + start.length();

        // The search for ends starts after start, so a copy of ends inside start itself is not
        // matched.
        long en = input.indexOf(ends, (int) st);
        if (en == -1)
            s = input.substring((int) st);
        else
            s = input.substring((int) st, (int) en);
        return s;

    }

    public String GetImageLocation(String url)
    {
        return String.format("http://i3.ytimg.com/vi/%s/default.jpg",
                GetId(url));

    }

    /**
     * Example: ".../watch?v=abc" gives "abc"; with no "?v=" the index is -1 + 3, so the result is
     * the url from index 2 onward.
     */
    public String GetId(String url)
    {
        return url.substring(url.indexOf("?v=") + 3);
    }

    /**
     * Returns 0 when no length_seconds entry is found or its text does not parse as a long; page
     * text containing "length_seconds": 213, gives 213.
     */
    public long GetTime(String htm)
    {
        Log.d("Time", "Start");
        Pattern htmtag;
        htmtag = null;
        try
        {
            htmtag = Pattern.compile("\\\"length_seconds\\\": (.+?),");
        } catch (Exception e)
        {
            Log.d("Time", e.getMessage().toString());
        }

        Matcher mat = htmtag.matcher(htm);
        String src;
        long seconds = 0;
        if (mat.find())
        {
            try
            {
                src = mat.group(1).toString();
                seconds = Long.parseLong(src);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            Log.d("Time", "mathch" + mat.group(1).toString());

        }
        Log.d("Time", "" + seconds);
        return seconds;
    }

    public static Boolean IsWideScreen(String html)
    {
        String src = "";

        Pattern htmtag;
        htmtag = Pattern.compile("'IS_WIDESCREEN':\\s+(.+?)\\s+");
        Matcher mat = htmtag.matcher(html);
        String match;

        // A page without IS_WIDESCREEN is not wide screen. A trailing comma is accepted because
        // the capture runs up to the whitespace.
        if (!mat.find())
            return false;
        src = mat.group(1).toString();
        match = src.toLowerCase().trim();

        return (match.equals("true") || match.equals("true,"));

    }

    /**
     * When the stream map is missing, group(1) throws after the failed find and the catch falls
     * through to return li, which is still null; otherwise the list may be empty.
     */
    public List<String> ExtractUrls(String htm)
    {
        Log.d("htm", htm);
        Pattern htmtag;
        htmtag = Pattern
                .compile("\"url_encoded_fmt_stream_map\":\\s+\"(.+?)&");
        List<String> li = null;
        try
        {
            Matcher mat = htmtag.matcher(htm);
            String src;
            String head = "";

            mat.find();
            src = mat.group(1).toString();

            // Percent-decoding exposes the url= and sig= keys that the loop below searches for.
            src = URLDecoder.decode(src);

            // The key before the first "=" (including the "=") is used as the separator, and it is
            // added back to each piece after the split.
            head = src.substring(0, src.indexOf("=") + 1);

            // split treats head as a regex. Example: src "url=a&sig=1,url=b" gives head "url=",
            // pieces "", "a&sig=1,", "b", then "url=", "url=a&sig=1,", "url=b"; the first yields
            // an empty url and is skipped.
            String[] matches = src.split(head);
            li = new ArrayList<String>();
            for (int i = 0; i < matches.length; i++)
                matches[i] = head + matches[i];
            for (int i = 0; i < matches.length; i++)
            {
                String match = matches[i];

                if (match.contains("url="))
                {
                    String url;
                    url = GetBwtTex(match, "url=", "\\u0026");
                    if (url == "")
                        url = GetBwtTex(match, "url=", ",url");
                    if (url == "")
                        url = GetBwtTex(match, "url=", "\",");

                    String sig = GetBwtTex(match, "sig=", "\\u0026");
                    if (sig == "")
                        sig = GetBwtTex(match, "sig=", ",sig");
                    if (sig == "")
                        sig = GetBwtTex(match, "sig=", "\",");

                    // With no usable sig= value the s= value is taken, minus its last two
                    // characters.
                    if (sig == "")
                    {
                        sig = GetBwtTex(match, "s=", "\\u0026");
                        if (sig != "")
                            sig = sig.substring(0, sig.length() - 2);
                    }
                    // A value that still holds the "\"," marker is cut again just before it.
                    if (sig != "" && sig.contains("\","))
                    {
                        sig = GetBwtTex("sig=" + sig, "sig=", "\",");

                    }

                    // End markers can leave a trailing comma, dot or quote on url or sig, so these
                    // are stripped one at a time.
                    while (url.endsWith(",") || url.endsWith(".")
                            || url.endsWith("\""))
                        url = url.substring(0, url.length() - 1);
                    while (sig.endsWith(",") || sig.endsWith(".")
                            || sig.endsWith("\""))
                        sig = sig.substring(0, sig.length() - 1);

                    if (url == null || url.equals(""))
                    {
                        continue;
                    }
                    if (sig.length() > 0)
                        url = url + "&signature=" + sig;
                    // Entries are dropped when sig holds "vp" or any of the characters " + & , %,
                    // even though url already carries the signature.
                    if (sig.contains("vp"))
                    {
                        continue;
                    }

                    if (sig.contains("\"") || sig.contains("+")
                            || sig.contains("&") || sig.contains(",")
                            || sig.contains("%"))
                    {
                        continue;
                    }

                    li.add(url);
                }

            }

            return li;
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return li;
    }

    public String FormatTitle(String title)
    {

        return title.replace("\\", "").replace("&#39;", "'")
                .replace("&quot;", "'").replace("&lt;", "(")
                .replace("&gt;", ")").replace("+", " ").replace(":", "-");
    }

    public String GetTitle(String htm)
    {
        Log.d("Title", "Start");
        String tit = GetBwtTex(htm, "\"title\" content=\"", "\"");
        Log.d("Title", " Title :" + tit);
        return FormatTitle(tit);
    }

    /**
     * Same result as GenrateItems; only the status text differs afterwards.
     */
    public List<itemsdata> GenrateItemsLoop(String url)
    {
        List<itemsdata> res = GenrateItems(url);
        status = "Waiting to Show ...";

        return res;
    }

    /**
     * Returns the downloaded list when at least one entry has a recognised itag, or null
     * otherwise; matching extreq and hight only decides whether the fallback pass runs.
     */
    public List<itemsdata> GenrateItems(String url)
    {

        List<itemsdata> known = new ArrayList<itemsdata>();
        boolean mp4 = false;
        items = utlstool.DownloadWebPagef(url);

        Log.d("urls", "Load Page Url :" + url);
        GetImageLocation(url);
        status = "Load Information ....";
        boolean sucsses = false;

        for (int h = 0; h < items.size(); h++)
        {

            itemsdata req2 = items.get(h);
            // getQuality writes Extention and hight_vedio from DownloadUrl, so it must run before
            // they are compared below; unrecognised entries return false and are ignored.
            if (req2.getQuality())
            {
                Log.d("req", req2.hight_vedio + "");
                Log.d("reqq", hight + "");
                Log.d("reqq", extreq + "");
                Log.d("reqq", req2.Extention);

                // Example: extreq "mp4" with hight 720 matches an entry whose DownloadUrl contains
                // itag=22, which getQuality sets to mp4 at 1280x720.
                if (req2.Extention.equals(extreq) && req2.hight_vedio == hight)
                {
                    Log.d("reqq", req2.Extention);
                    long l = req2.VedioSize;
                    sucsses = true;

                    Log.d("reqq", req2.Extention);
                }

            }

        }
        // Fallback: both branches set sucsses, so any recognised entry is enough.
        if (!sucsses)
        {
            for (int h = 0; h < items.size(); h++)
            {
                itemsdata req2 = items.get(h);
                if (req2.getQuality())
                {

                    if ("mp4".equals(req2.Extention))
                    {
                        Log.d("req", "Load Loop Timr");
                        long l = req2.VedioSize;
                        sucsses = true;

                    }

                    else
                        sucsses = true;
                }

            }

        }
        if (sucsses)
        {
            for (int h = 0; h < items.size(); h++)
            {

                itemsdata y = items.get(h);
                Log.d("Loaded", "Load Loop Timr");
                // Every entry's size is reset to 0 here, so DescribeVedio later shows "0 Bytes".
                y.VedioSize = 0;
                long l = y.VedioSize;
                Log.d("Size", "Load Loop Size");
                if (y.getQuality())
                {
                    if (y.Extention == "mp4" || y.Extention == "3gp"
                            || y.Extention == "flv")
                        mp4 = true;
                    known.add(y);

                }

            }

            // On success the whole items list is returned, unrecognised entries included, not the
            // filtered known list.
            if (known.size() > 0 && mp4)
                status = "Load (Size,Quality)";
            else
                return null;
            return items;

        } else
            return null;

    }

    public void Cancel()
    {
        cancel = true;

    }

    /**
     * Returns at once; the outcome reaches listen later through Loader.
     */
    public void GenreteVedioUrls()
    {
        String url = "http://www.youtube.com/get_video_info?video_id="
                + Vedio_Id;
        GenrateUrls myObject = new GenrateUrls(active, url);
        Thread myThread = new Thread(myObject);
        myThread.start();

    }

    private class GenrateUrls implements Runnable
    {

        private String err;
        private String url;
        Context act = null;

        GenrateUrls(Context active, String url)
        {
            act = active;
            this.url = url;
        }

        /**
         * An mp4 index, when found, takes precedence over a 3gp one; the last matching position
         * wins and -1 means neither matched.
         */
        int getValidUrl(List<itemsdata> gr)
        {
            int lastMp4 = -1;
            int last3gp = -1;
            for (int i = 0; i < gr.size(); i++)
            {
                if (gr.get(i).Extention == "mp4")
                    lastMp4 = i;
                if (gr.get(i).Extention == "3gp")
                    last3gp = i;
            }
            if (lastMp4 > -1)
                return lastMp4;
            return last3gp;
        }

        /**
         * Runs on a background thread and posts the result through Loader, so the listener is
         * called on the thread that owns Loader. When the result is null, the listener's
         * OnErrorExcetionLoop is called there instead.
         */
        public void run()
        {
            // Runs on the worker thread, so the download and parsing stay off the Looper thread
            // that owns Loader.
            List<itemsdata> result = GenrateItemsLoop(url);
            Bundle data = new Bundle();
            if (result != null)
            {
                data.putSerializable("data", (Serializable) result);
                data.putInt("val", getValidUrl(result));

                Message msg = Message.obtain();
                msg.setData(data);
                Loader.sendMessage(msg);
            } else
            {
                err = "No playable stream";
                Loader.post(new Runnable()
                {
                    public void run()
                    {
                        listen.OnErrorExcetionLoop(null, err);
                    }
                });
            }

        }

    }

    /**
     * Of these callbacks, this class invokes only OnPostExcetionLoop and OnErrorExcetionLoop, and
     * the error call always passes a null task.
     */
    public interface ExtractorListen
    {
        public void OnStartGenrateLoop();

        public void OnSucssesGenrate(List<itemsdata> result);

        public void OnStartExcetionLoop(AsyncTask task);

        public void OnPostExcetionLoop(List<itemsdata> result, int i);

        public void OnErrorExcetionLoop(AsyncTask task, String err);

        public void OnGetValidExtention(itemsdata g);
    }

}
