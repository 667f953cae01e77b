/*
 * Pretty-prints an XML string into the debug log. printXml appends the formatted XML, or a null
 * notice, to a header string, splits the result on KLog.LINE_SEPARATOR and logs each non-empty
 * line with a border prefix between two LogUtil.printLine calls. formatXML parses with dom4j and
 * rewrites the document with indentation, falling back to the raw input on any parse or write
 * error.
 */
package com.galrirex.support.log;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 描述 XML数据打印
 */

public class XmlLog {


    /**
     * A null xml appends the notice directly after headString with no newline, unlike the
     * formatted branch; only non-null text ever reaches formatXML from here.
     */
    public static void printXml(String tag, String xml, String headString) {
        if (xml != null) {
            headString += "\n" + formatXML(xml);
        } else {
            headString += "Log with null object";
        }
        LogUtil.printLine(tag, true);
        String[] lines = headString.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            if (!LogUtil.isEmpty(line))
                Log.d(tag, "║ " + line);
        }
        LogUtil.printLine(tag, false);
    }

    /**
     * <p>Description:将XML字符串格式化</p>
     *
     * @param inputXML 输入的XML字符串
     * @return 返回格式化后的XML
     */
    public static String formatXML(String inputXML) {
        String requestXML = null;
        XMLWriter writer = null;
        Document document;
        try {
            SAXReader reader = new SAXReader();
            // 不加载外部实体
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            document = reader.read(new StringReader(inputXML));
            StringWriter stringWriter = new StringWriter();
            OutputFormat format = new OutputFormat(" ", true);
            writer = new XMLWriter(stringWriter, format);
            writer.write(document);
            writer.flush();
            requestXML = stringWriter.getBuffer().toString();
        } catch (IOException e) {
            // Malformed or empty input lands here and is returned unchanged, so the log still
            // shows the raw text.
            return inputXML;
        } catch (DocumentException e) {
            return inputXML;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // If closing fails, this return replaces the formatted result with the raw
                    // input.
                    return inputXML;
                }
            }
        }
        return requestXML;
    }
}
