/*
 * Parses an XML string with Android's pull parser into one PrintInfo per Print element, each
 * holding its EntityTypeId text and the texts of its Text and Code children in document order. Any
 * exception during reading or parsing makes the method return null instead of a partial list.
 */
package cn.com.ixvodor.extapi.template;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
	public static List<PrintInfo> getPrintInfos(String xmlstr) {
		List<PrintInfo> prints = null;
		PrintInfo pi = null;
		List<String> textList = null;
		List<String> codeList = null;
		
		XmlPullParser parser = Xml.newPullParser(); // 新建一个XmlPullParser

		try {
			
			InputStream inputStream = new ByteArrayInputStream(
					xmlstr.getBytes("UTF-8"));
			
			parser.setInput(inputStream, "UTF-8");
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The parser reports START_DOCUMENT first, so the list exists before any Print
					// is added.
					prints = new ArrayList<PrintInfo>();
					break;
				case XmlPullParser.START_TAG:
					// Each Print start tag begins a fresh PrintInfo and fresh lists, so values
					// from earlier Print elements never carry over.
					if ("Print".equals(parser.getName())){
						pi = new PrintInfo();
						textList = new ArrayList<String>();
						codeList = new ArrayList<String>();
					}
					if ("EntityTypeId".equals(parser.getName())) {
						// nextText reads the element's text and leaves the parser on its end tag.
						// The next() call at the bottom of the loop then moves past it.
						String entityTypeId = parser.nextText();
						pi.setEntityTypeId(entityTypeId);
					}
					if ("Text".equals(parser.getName())) {
						String text = parser.nextText();
						textList.add(text);
					}
					if ("Code".equals(parser.getName())) {
						String text = parser.nextText();
						codeList.add(text);
					}
					break;
				case XmlPullParser.END_TAG:
					// The lists are attached only when Print closes, so an unclosed Print is never
					// added.
					if ("Print".equals(parser.getName())) {
						pi.setTextList(textList);
						pi.setCodeList(codeList);
						prints.add(pi);
						pi = null;
					}						
					break;
				}
				eventType = parser.next();
			}
			
			inputStream.close();		
		
		} catch (Exception e) {
			e.printStackTrace();
			// Partial results are discarded, so the caller sees either a complete list or null.
			return null;
		}
		
		return prints;
	}
}
