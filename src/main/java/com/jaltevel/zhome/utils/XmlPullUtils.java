/*
 * Finds the first start tag in a compiled XML resource and hands the parser back wrapped as an
 * AttributeSet positioned on that tag, so a view constructor can read the root element's
 * attributes. On an empty or unreadable resource it closes the parser and returns null instead.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Turns the root element of an XML resource (a layout) into an AttributeSet, so a custom view
 * can be built in code with the attributes written on that element.
 */
public class XmlPullUtils {

    /**
     * The parser is left open and positioned on the root element, because the returned set reads
     * from it. Returns null if the resource has no element.
     */
    public static AttributeSet getAttributeSet(Context context, int xmlResId) {
        XmlResourceParser parser = context.getResources().getLayout(xmlResId);
        try {
            int type;
            // next() advances one event at a time, and the loop stops at the root tag or at the
            // end. An empty document therefore leaves type at END_DOCUMENT, which the check below
            // turns into null.
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
                // skip the document start, comments and white space
            }
            if (type != XmlPullParser.START_TAG) {
                parser.close();
                return null;
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            parser.close();
            return null;
        }
        return Xml.asAttributeSet(parser);
    }
}
