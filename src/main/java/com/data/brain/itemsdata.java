/*
 * Holds one video stream entry and builds its display label. getQuality reads the m3u8 marker or
 * itag in DownloadUrl and, through SetQuality, fills Extention, width_vedio and hight_vedio;
 * DescribeVedio then joins those with VedioSize. Instances are passed as Parcelables, and
 * writeToParcel and the Parcel constructor must keep the same field order. Only eight fields cross
 * the parcel, so VedioSize, Extention and the rest come back at their defaults.
 */
package com.data.brain;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class itemsdata implements Parcelable
{

    public String Title = "";
    public String leangth = "";
    public String Url = "";
    public String ext = "";
    public String Publish_Video = "";
    public String Update_Video = "";
    public String Url_Video = "";
    public String VedioLeantgh = "";
    public long VedioLeantgh_val = 0;
    public String VedioID = "";
    public String VedioImage = "";
    public long VedioSize = 0;
    public String DownloadUrl = "";
    /**
     * Stays "UN" until SetQuality runs, which happens only when getQuality recognises the URL.
     */
    public String Extention = "UN";
    public int hight_vedio = 0;
    public int width_vedio = 0;
    public static String Html_enc = "";
    public String VedioTitle;
  
    /**
     * Example: mp4 at 1280x720 with 1536 bytes gives "mp4 (1280 x 720 HD) - (1.5 KB)".
     */
    public String DescribeVedio()
    {
        return String.format("%s (%s) - (%s)", Extention,
                formatSize(width_vedio, hight_vedio),
                formatSizeBinary(VedioSize));
    }

    /**
     * Divides by 1024 until below 1024, counting steps as the unit index; 1536 becomes 1.5 and
     * "1.5 KB", and 0 gives "0 Bytes".
     */
    private String formatSizeBinary(long size)
    {
        String[] sizes =
        { "Bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB" };

        int order = 0;
        Double dsize = (double) size;
        while (dsize >= 1024 && order < sizes.length)
        {
            order++;
            dsize = dsize / 1024;
        }
        DecimalFormat df = new DecimalFormat("###.##");
        return String.format("%s %s", df.format(dsize), sizes[order]);

    }

    /**
     * Adds " HD" when height is at least 720, so 1280 and 720 give "1280 x 720 HD".
     */
    private String formatSize(int wi, int hi)
    {
        String qu = "";
        if (hi >= 720)
            qu = " HD";
        return wi + " x " + hi + qu;

    }

    // Sets container and resolution from the itag in DownloadUrl; false if unknown
    public Boolean getQuality()
    {

        // Checks run in the written order and the first substring hit wins, so a URL containing
        // itag=5 anywhere, including as the start of a longer number, is taken as flv 320x240.
        if (this.DownloadUrl.contains("m3u8"))
            SetQuality( "3gp", 176, 144);
        else if (this.DownloadUrl.contains("itag=5"))
            SetQuality( "flv", 320, 240);
        else if (this.DownloadUrl.contains("itag=140"))
            SetQuality( "MP3", 320, 240);
        else if (this.DownloadUrl.contains("itag=141"))
            SetQuality( "MP3", 320, 360);
        else if (this.DownloadUrl.contains("itag=139"))
            SetQuality( "MP3", 320, 144);
        else if (this.DownloadUrl.contains("itag=6"))
            SetQuality( "flv", 480, 360);
        else if (this.DownloadUrl.contains("itag=17"))
            SetQuality( "3gp", 176, 144);
        else if (this.DownloadUrl.contains("itag=18"))
            SetQuality( "mp4", 480, 360);
        else if (this.DownloadUrl.contains("itag=134"))
            SetQuality( "mp4", 480, 360);
        else if (this.DownloadUrl.contains("itag=135"))
            SetQuality( "mp4", 640, 480);
        else if (this.DownloadUrl.contains("itag=22"))
            SetQuality( "mp4", 1280, 720);
        else if (this.DownloadUrl.contains("itag=34"))
            SetQuality( "flv", 400, 226);
        else if (this.DownloadUrl.contains("itag=35"))
            SetQuality( "mp4", 640, 480);
        else if (this.DownloadUrl.contains("itag=36"))
            SetQuality( "3gp", 320, 240);
        else if (this.DownloadUrl.contains("itag=37") || this.DownloadUrl.contains("itag=140"))
            SetQuality( "mp4", 1920, 1080);
        else if (this.DownloadUrl.contains("itag=38"))
            SetQuality( "mp4", 2048, 1080);
        else if (this.DownloadUrl.contains("itag=43"))
            SetQuality( "webm", 480, 360);
        else if (this.DownloadUrl.contains("itag=44"))
            SetQuality( "mp4", 640, 480);
        else if (this.DownloadUrl.contains("itag=85"))
            SetQuality( "mp4", 1920, 1080);
        else if (this.DownloadUrl.contains("itag=45"))
            SetQuality( "webm", 1280, 720);
        else if (this.DownloadUrl.contains("itag=136"))
            SetQuality( "webm", 1280, 720);
        else if (this.DownloadUrl.contains("itag=141"))
            SetQuality( "mp4", 1280, 481);
        else if (this.DownloadUrl.contains("itag=46"))
            SetQuality( "webm", 1920, 1080);
        else if (this.DownloadUrl.contains("itag=82"))
            SetQuality( "mp4", 640, 360);

        else if (this.DownloadUrl.contains("itag=83"))
            SetQuality( "mp4", 854, 680);
        else if (this.DownloadUrl.contains("itag=84"))
            SetQuality( "mp4", 1280, 720);
        else if (this.DownloadUrl.contains("itag=85"))
            SetQuality( "3Dmp4", 1920, 1080);

        else
            return false;
        // Reached after any recognised branch, which has already called SetQuality.
        return true;
    }

    public void SetQuality( String extentio, int wi, int hi)
    {

        this.Extention = extentio;
        this.width_vedio = wi;
        this.hight_vedio = hi;
    }

    @Override
    public int describeContents()
    {
        
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the read order in the Parcel constructor; VedioSize,
        // Extention and Title are not written.
        dest.writeString(VedioID);
        dest.writeString(VedioTitle);
        dest.writeString(ext);
        dest.writeString(DownloadUrl);

        dest.writeInt(hight_vedio);
        dest.writeInt(width_vedio);
        dest.writeString(VedioImage);
        dest.writeString(leangth);

    }

    /**
     * Android uses this to rebuild instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<itemsdata> CREATOR = new Parcelable.Creator<itemsdata>()
    {
        public itemsdata createFromParcel(Parcel in)
        {
            return new itemsdata(in);
        }

        public itemsdata[] newArray(int size)
        {
            return new itemsdata[size];
        }
    };

    /**
     * Field initializers run before this body, so fields that are not read here keep their
     * defaults, such as Extention "UN" and VedioSize 0.
     */
    itemsdata(Parcel in)
    {
        VedioID = in.readString();
        VedioTitle = in.readString();
        ext = in.readString();
        DownloadUrl = in.readString();
        hight_vedio = in.readInt();
        width_vedio = in.readInt();
        VedioImage = in.readString();
        leangth = in.readString();
    }

    public itemsdata()
    {
        Title = "";
        VedioLeantgh = "";
        leangth = "";
        Url = "";
        ext = "";
        Publish_Video = "";
        Update_Video = "";
        Url_Video = "";
    }

    /**
     * Height comes before width in the arguments, and tilte is stored in VedioTitle, not Title.
     */
    public itemsdata(String id, String tilte, String ext, String url,
            int height, int width, String Image, String time)
    {
        VedioID = id;
        this.ext = ext;
        VedioTitle = tilte;
        width_vedio = width;
        hight_vedio = height;
        DownloadUrl = url;
        VedioImage = Image;
        leangth = time;
    }
}
