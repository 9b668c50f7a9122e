/*
 * Builds the pieces of a printable question paper: HTML strings for display and PDF table cells
 * for export. getPrelimTestHeader produces a styled A4 page header with the institute name, exam,
 * subject, marks, date, chapters and time, and leaves an empty question table open for rows to be
 * appended. getHTML wraps arbitrary content in a minimal MathJax page, and the two shuffle methods
 * return script prefixes that define an in-place array shuffle. getImagesWithHTML splits HTML text
 * around img tags, loading each referenced image from external storage through getImageFromLocal.
 * The static className field carries the last header's institute name between calls.
 */
package com.brinolia.isccore.activity.practiespaper.activity.setpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.brinolia.isccore.App;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Utils;

import java.io.ByteArrayOutputStream;

public class SetHTMLUtils {
public Context context;
/**
 * Static and shared by every instance; each constructor call reassigns it with the App singleton.
 */
public static App app;
    public SetHTMLUtils(FragmentActivity context) {
        this.context = context;
        app = App.getInstance();

    }

    /**
     * Fills the given cell from one HTML fragment and returns that same cell. The fragment is
     * split on "<img": pieces containing "src" become images, and the others become text
     * paragraphs in the given font.
     */
    public static PdfPCell getImagesWithHTML(PdfPCell cell, String string, Font font) {

        if (string.contains("<img src=")) {
            // For "Q1 <img src='a.png' />" the split yields "Q1 " and " src='a.png' />". The first
            // goes to the text branch and the second to the image branch; a fragment that starts
            // with an img tag produces a leading empty piece, which adds an empty paragraph.
            String[] Slice = string.split("<img");
            for (String string1 : Slice) {
                if (string1.contains("src")) {
                    int le = Slice.length;
                    // Expects the src value to be quoted and the tag closed by "' />". The start
                    // index skips the five characters of src=' and the end stops at that closing
                    // sequence, so " src='a.png' />" gives "a.png". A piece without that exact
                    // closing makes indexOf return -1 and substring throw.
                    String Images = string1.substring(string1.indexOf("src=") + 5, string1.indexOf("\' />"));

                    int val = Images.length();

                    // getImageFromLocal returns null when loading fails, so this step depends on
                    // the file named by the src value being present in the image folder.
                    cell.addElement(getImageFromLocal(Images));
                    cell.addElement(new PdfPCell(getImageFromLocal(Images), true));

                    if (le > (val + 12)) {
                        Paragraph paragraph = new Paragraph(Html.fromHtml(string1.substring(string1.indexOf("\' />") + 4)) + "", font);
                        paragraph.setFont(font);

                    }
                } else {
                    // Html.fromHtml parses the markup, and concatenating with "" turns the result
                    // into plain text, so tags are dropped and only visible text reaches the PDF.
                    Paragraph paragraph = new Paragraph(Html.fromHtml(string1) + "", font);
                    paragraph.setFont(font);
                    cell.addElement(paragraph);
                }
            }
        } else {

            // Without an img marker the string is not passed through Html.fromHtml, so any markup
            // in it is written into the cell as literal text.
            Paragraph paragraph = new Paragraph(string, font);
            paragraph.setFont(font);
            cell.addElement(paragraph);
        }
        return cell;
    }

    /**
     * Returns a complete HTML page with the content inside a single paragraph. The page loads
     * MathJax from the app's asset folder with the MathML configuration and sets 12px text; the
     * content is inserted as is, so it may carry its own MathML or HTML.
     */
    public static String getHTML(String content) {
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<title>MathJax MathML Test Page</title>\n" +
                "<!-- Copyright (c) 2010-2016 The MathJax Consortium -->\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/math_jx/MathJax.js?config=MML_HTMLorMML-full\"></script>\n" +
                "\n" +
                "<style >" +
                "            body * {\n" +
                "                font-size: 12px;\n" +
                "            }\n" +
                "</style>" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<p>" + content + "</p>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        return html;
    }

    /**
     * Set by every getPrelimTestHeader call and kept afterwards as static state, so it holds the
     * name used by the most recent header.
     */
    public static String className;

    /**
     * Assembles the top of a question paper page and returns it as one HTML string. The chapter
     * list is shortened when it has more than 18 commas, and the remaining arguments are placed
     * unchanged into the header table cells.
     */
    public static String getPrelimTestHeader(MySharedPref sharedPref, String date, String selectedSubjName, String chapter, String marks,
                                             String time, String shpaperName) {
        // An empty stored class name falls back to the fixed label "isccore", so the header's
        // title row is never blank.
        if (sharedPref.getClassName().isEmpty()) {
            className = "isccore";
        } else {
            className = sharedPref.getClassName();
        }

        Utils.Log("Chapter Number in Preivew Set Chapter Load Html header",chapter);
        String firstChap;
        // More than 18 commas means at least 19, which cannot all fit in character positions 0 to
        // 17, so indexOf(",", 18) always finds one and the substring is safe. For "1,2,3,...,20"
        // the comma after "10" sits at index 20, giving "1,2,3,4,5,6,7,8,9,10...".
        if(!chapter.isEmpty() && getCount(chapter)>18){
            firstChap =chapter.substring(0,chapter.indexOf(",", 18))+"...";
        }else{
            firstChap =chapter;
        }


        // The string ends right after the opening tag of a second table, with body, page divs and
        // html left open, so it is only the prefix of a document and further markup must be
        // appended to complete it.
        String headerBill = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <head>\n" +
                "        <title>Question List</title>\n" +
                "        <style type=\"text/css\">\n" +
                "            .table {\n" +
                "                width: 100%;\n" +
                "            }\n" +
                "            .table tr td {\n" +
                "                vertical-align: top;\n" +
                "            }\n"+
                "      .table tr.mtc td p{\n"
                +"                    margin: 0;\n"+
                "                 display: inline-block; \n              }" +"             .question p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                "            .answer p:first-child {\n" +
                "                margin-top: 0;\n" +
                "            }\n" +
                "            body {\n" +
                "                width: 100%;\n" +
                "                height: auto;\n" +
                "                margin: 0;\n" +
                "                padding: 0;\n" +
                "                font: 12pt \"Tahoma\";\n" +
                "            }\n"+
                " .sub p {\n" +
                "\tdisplay:inline;\n" +
                " }" +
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
                "        </style>\n" +
                "\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/mathscribe/jqmath-0.4.3.css\">\n" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jquery-1.4.3.min.js\"></script>\n" +
                "<script type=\"text/javascript\">   var mtcarray = [];</script><script type=\"text/javascript\" src=\"file:///android_asset/mathscribe/jqmath-etc-0.4.6.min.js\"></script>\n" +
                "    </head>\n" +
                "    <body style=\"font-size:12px !important; font-family:'arial' !important\";>\n" +
                "        <div class=\"book\">\n" +
                "            <div class=\"page\">\n" +
                "                <div class=\"subpage\">\n" +
                "                   <table cellpadding=\"1\" cellspacing=\"1\" border=\"0\" class=\"table\" style=\"border: 1px solid black;\">\n" +
                "                        <tr>\n" +
                "                            <td colspan=\"3\" align=\"center\"><h3>" + className + "</h3></td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td width=\"100\"><b>Exam : " + shpaperName + "</b></td>\n" +
                "                            <td align=\"center\"><b>" + selectedSubjName + "</b></td>\n" +
                "                            <td align=\"right\" width=\"100\"><b>Marks : " + marks + "</b></td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td width=\"170\"><b>Date : " + date + "</b></td>\n" +
                "                            <td align=\"center\"><b>Chapter: " + firstChap + "</b></td>\n" +
                "                            <td align=\"right\" width=\"150\"><b>Time :  " + time + "</b></td>\n" +
                "                        </tr>\n" +
                "                    </table>\n" +
                "                    <br/>\n" +
                "                    \n" +
                "                    \n" +
                "                        <table cellpadding=\"1\" cellspacing=\"1\" border=\"0\" class=\"table\" >";

        return headerBill;
    }

    /**
     * Counts the commas in chapter by repeated indexOf calls. "3,5,9" gives 2 and a string with no
     * comma gives 0.
     */
    public static int getCount(String chapter) {
        int lastIndex = 0;
        int count=0;

        // The loop ends when indexOf returns -1. Incrementing lastIndex after each hit starts the
        // next search one past the comma just found; without it the same comma would be found
        // forever.
        while(lastIndex != -1){
            try{
            lastIndex = chapter.indexOf(",",lastIndex);
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
            if(lastIndex != -1){
                count ++;
                lastIndex ++;
            }
        }
        return count;
    }

    /**
     * Loads an image from the app's image folder on external storage and converts it into a
     * centred PDF image. It returns null if any step throws. For example, a missing file makes
     * createFromPath return null, and the following getBitmap call fails.
     */
    public static Image getImageFromLocal(String imageName){
        Image image = null;
        try {
            // No separator is added between the folder constant and imageName, so the folder value
            // must already end as the name is expected to follow.
            String path = Environment.getExternalStorageDirectory() + "/" + DBConstant.IMAGE_FOLDER;

            Utils.Log("IMAGE PATH :::",path+imageName);
            Drawable d = Drawable.createFromPath(path+imageName);
            // Assumes the file decodes to a bitmap drawable; any other drawable type makes the
            // cast throw, which the catch turns into a null result.
            Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
            // Convert bitmap to byte array
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is re-encoded as PNG, which is lossless and ignores the quality argument,
            // so the PDF library receives bytes in a format it can read whatever the source file's
            // format was.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            image = Image.getInstance(byteArray);
            image.setAlignment(Image.ALIGN_CENTER);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return image;
    }

    /**
     * Returns a jQuery include followed by an opened script element that defines shuffleArray, a
     * Fisher-Yates shuffle. shuffleArray swaps each element from the end with a random earlier or
     * equal index, in place, and returns the same array. The script tag is left unclosed, so the
     * caller must append more script and the closing tag.
     */
    public static String getShuffleScript() {

        String checkAswScript = "<script src=\"file:///android_asset/jquery-1.9.1.min.js\" type=\"text/javascript\"></script> <script type=\"text/javascript\">\n" +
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
                "            }\n";
        return checkAswScript;
    }
    /**
     * Identical script prefix to getShuffleScript except that it has no trailing newline after the
     * function, so appended code continues on the same line.
     */
    public static String getRevisionNoteShuffleScript() {

        String checkAswScript = "<script src=\"file:///android_asset/jquery-1.9.1.min.js\" type=\"text/javascript\"></script>" +
                "<script type=\"text/javascript\">\n" +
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
                "            }";
        return checkAswScript;
    }

}
