/*
 * Builds HTML fragments for the revision-note preview: a printable A4 page header with inline
 * styles, jqmath assets and a title table, plus an opening script block that holds an array
 * shuffle. getPrelimTestHeader reads the stored class name through the instance's MySharedPref. It
 * uses the static comma counter getCount to shorten the chapter list, then returns markup that the
 * caller must finish. getCount and getRevisionNoteShuffleScript are static and need no instance,
 * while the header method needs an instance built from an activity. The static className and app
 * fields are shared by all instances and are rewritten on each header call or construction.
 */
package com.brinolia.isccore.activity.revisionnote;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brinolia.isccore.App;
import com.brinolia.isccore.utils.MySharedPref;

/**
 * Instances hold a context and a preference reader; only getPrelimTestHeader uses them.
 */
public class HTMLUtils {
    public Context context;
    /**
     * Static, so the class name written by the most recent getPrelimTestHeader call is the one
     * seen through every instance.
     */
    public static String className;

    /**
     * Created in the constructor from the given activity; getPrelimTestHeader reads the class name
     * from it.
     */
    public MySharedPref mySharedPref;

    public HTMLUtils(FragmentActivity context) {
        this.context = context;
         mySharedPref = new MySharedPref(context);
        // Assigns the static app field, so each new instance overwrites the single value shared by
        // all instances.
        app = App.getInstance();
    }
    public static App app;

    /**
     * Returns the document head and the top of the first page: a bordered three-row table holding
     * the class name, the paper title, the chapter list and the date. The string stops right after
     * an opening table tag, so the caller must append question rows and then close that table and
     * the subpage, page, book, body and html elements. The title, chapter list and date are
     * inserted as given, without escaping.
     */
    public String getPrelimTestHeader(String date,String paperTitle,String ChapterID) {
        String header = "";

        // An empty stored class name falls back to the literal isccore heading; otherwise the
        // stored value is used unchanged.
        if(mySharedPref.getClassName().equals(""))
            className = "isccore";
        else className = mySharedPref.getClassName();

        // Shorten long chapter lists to the part before the comma at index 18 or later
        if (!ChapterID.equals("")) {
            // getCount counts commas, not characters, so this runs only when the list has more
            // than 18 commas. For the IDs 1 through 20 (19 commas), the first comma at or after
            // index 18 sits at index 20, right after "10", so the text becomes
            // "1,2,3,4,5,6,7,8,9,10...". With at least 19 commas, one must sit at index 18 or
            // later, so indexOf here always finds a match.
            if (getCount(ChapterID) > 18) {
                ChapterID = ChapterID.substring(0, ChapterID.indexOf(",", 18)) + "...";
            }
        }

        header = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <head>\n" +
                "        <title>Question List</title>\n" +
                "        <style type=\"text/css\">\n" +
                "            table td{ width: auto !important } \n" +
                "            table th{ width: auto !important } \n" +
                "            table{ width: 100% !important }\n" +
                "            .table {\n" +
                "                width: 100% !important \n" +
                "            }\n" +
                "            .table tr td {\n" +
                "                vertical-align: top;\n" +
                "            }\n" +
                "            .question p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                "            body * {\n" +
                "                font-size: 12px;\n" +
                "            }\n" +
                "            .answer p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                "            body {\n" +
                "                height: auto;\n" +
                "                margin: 0;\n" +
                "                padding: 0;\n" +
                "                font: 12pt \"Tahoma\";\n" +
                "            }\n" +
                "            * {\n" +
                "                box-sizing: border-box;\n" +
                "                -moz-box-sizing: border-box;\n" +
                "            }\n" +
                "            .page {\n" +
                "                width: 210mm;\n" +
                "                min-height: 297mm;\n" +
                "                padding: 0mm;\n" +
                "                margin: 10mm auto;\n" +
                "                /*border: 1px #D3D3D3 solid;*/\n" +
                "                /*border-radius: 5px;*/\n" +
                "                background: white;\n" +
                "                /*box-shadow: 0 0 5px rgba(0, 0, 0, 0.1);*/\n" +
                "            }\n" +
                "            .subpage {\n" +
                "                padding: 1cm;\n" +
                "                /*border: 5px red solid;*/\n" +
                "                height: 257mm;\n" +
                "                /*outline: 2cm #FFEAEA solid;*/\n" +
                "            }\n" +
                "\n" +
                " .sub p {\n" +
                "\tdisplay:inline;\n" +
                " }" +
                "            @page {\n" +
                "                size: A4;\n" +
                "                margin: 0;\n" +
                "            }\n" +
                "            @media print {\n" +
                "                html, body {\n" +
                "                    width: 210mm;\n" +
                "                    height: 297mm;        \n" +
                "                }\n" +
                "                .page {\n" +
                "                    margin: 0;\n" +
                "                    border: initial;\n" +
                "                    border-radius: initial;\n" +
                "                    width: initial;\n" +
                "                    min-height: initial;\n" +
                "                    /*box-shadow: initial;*/\n" +
                "                    background: initial;\n" +
                "                    /*page-break-after: always;*/\n" +
                "                }\n" +
                "            }\n" +
                "      .tablenew tr td {\n" +
                "                 vertical-align: top; \n" +
                "              }" +
                "       .table tr.mtc td p{\n" +
                "                    margin: 0;\n" +
                "                 display: inline-block; \n" +
                "              }" +
                "         </style>\n" +
                "\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/mathscribe/jqmath-0.4.3.css\">\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jquery-1.4.3.min.js\"></script>\n" +
                "\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jqmath-etc-0.4.6.min.js\"></script>\n" +
                "    </head>\n" +
                "    <body >\n" +
                "        <div class=\"book\">\n" +
                "            <div class=\"page\">\n" +
                "                <div class=\"subpage\">\n" +
                "                   <table cellpadding=\"1\" cellspacing=\"1\" border=\"0\" class=\"table\" style=\"border: 1px solid black;\">\n" +
                "                        <tr>\n" +
                "                            <td colspan=\"3\" align=\"center\"><h3>" + className +"</h3></td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td width=\"100\"><b></b></td>\n" +
                "                            <td align=\"center\"><b>"+paperTitle+"</b></td>\n" +
                "                            <td align=\"right\" width=\"100\"><b></b></td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td width=\"170\"><b>Revision Note</b></td>\n" +
                "                            <td align=\"center\"><b>Chapter: " + ChapterID + "</b></td>\n" +
                "                            <td align=\"right\" width=\"150\"><b>Date : " + date + " </b></td>\n" +
                "                        </tr>\n" +
                "                    </table>\n" +
                "                    <br/>\n" +
                "                    \n" +
                "                    \n" +
                "                        <table cellpadding=\"1\" cellspacing=\"1\" border=\"0\" class=\"table\" style='width:100%;'>";


        return header;
    }

    /**
     * Counts commas by repeatedly searching from just past the previous match. For "3,5,7" it
     * finds commas at indexes 1 and 3 and returns 2, and an empty string returns 0. A null
     * argument throws NullPointerException inside the try, which is caught, printed and turned
     * into 0.
     */
    public static int getCount(String str) {
        int count = 0;
        int i = 0;

        try {
            while (i != -1) {
                i = str.indexOf(",", i);
                if (i != -1) {
                    count++;
                    // Stepping past the found comma is what moves the search forward; without it,
                    // indexOf would return the same index forever.
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return count;
    }



    /**
     * Returns a tag that loads jQuery 1.9.1 from the assets, followed by an opened inline script
     * that defines shuffleArray. That function is an in-place Fisher–Yates shuffle and returns the
     * same array it was given. The inline script element is not closed here, so the caller must
     * append further script code and the closing tag.
     */
    public static String getRevisionNoteShuffleScript() {
        return "<script src=\"file:///android_asset/jquery-1.9.1.min.js\" type=\"text/javascript\"></script><script type=\"text/javascript\">\n" +
                "            function shuffleArray(array) {\n" +
                "                var counter = array.length, temp, index;\n" +
                "                // While there are elements in the array\n" +
                "                while (counter > 0) {\n" +
                "                    // Pick a random index\n" +
                "                    index = Math.floor(Math.random() * counter);\n" +
                "\n" +
                "                    // Decrease counter by 1\n" +
                "                    counter--;\n" +
                "\n" +
                "                    // And swap the last element with it\n" +
                "                    temp = array[ counter ];\n" +
                "                    array[ counter ] = array[ index ];\n" +
                "                    array[ index ] = temp;\n" +
                "                }\n" +
                "                return array;\n" +
                "            }"
                ;
    }

}
