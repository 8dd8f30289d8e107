package com.tj.shz.ui.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserUtils {

	/**
	 * One shared factory; each call makes its own parser from it.
	 */
	private static final SAXParserFactory factory = SAXParserFactory.newInstance();

	static {
		// The handlers match elements by localName, which only a namespace-aware parser fills in.
		factory.setNamespaceAware(true);
	}
	
	/**
	 * 解析xml
	 * @param saxHandler  解析任务
	 * @param xmlString xml字符串
	 * @throws SAXException 
	 * @throws IOException 
	 * @throws ParserConfigurationException 
	 */
	public static void parser(DefaultHandler saxHandler, String xmlString) throws SAXException, IOException, ParserConfigurationException {
		// Uses the platform default charset, so a non-default XML encoding can garble the text.
		parser(saxHandler, new ByteArrayInputStream(xmlString.getBytes()));
	}

	/**
	 * 解析xml
	 * @param saxHandler  解析任务
	 * @param inputStream xml输入流
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public static void parser(DefaultHandler saxHandler, InputStream inputStream) throws SAXException, IOException, ParserConfigurationException {
		SAXParser saxParser = factory.newSAXParser();
		// 禁止加载外部实体
		try {
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时按默认设置解析
		}
		saxParser.parse(inputStream, saxHandler);
		// Not reached when parse throws, so the stream is then left open.
		inputStream.close();
	}
}
