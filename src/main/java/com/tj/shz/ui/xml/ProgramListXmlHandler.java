/*
 * Builds a list of Program objects from a program-schedule XML reply. A program element, matched
 * by local or qualified name, opens a new Program. The text of each of its child elements is
 * copied into it at that child's end tag, and the program's own end tag appends it to programList.
 * startDocument creates a fresh list for each parse.
 */
package com.tj.shz.ui.xml;

import com.tj.shz.bean.Program;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description 节目表
 */
public class ProgramListXmlHandler extends BaseXmlDetailHandler {

    /**
     * The XML element name is compared using localName, like the other handlers, or else the
     * qualified name.
     */
    private Program program;
    /**
     * Null until startDocument runs; after a parse it holds only programs whose end tag was
     * reached.
     */
    private List<Program> programList;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        programList = new ArrayList<Program>();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        try {
            if ("program".equals(localName) || "program".equals(name)) {
                program = new Program();
            }
            super.startElement(uri, localName, name, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        try {
            String value = buffer.toString();
            if (value != null) {
                // Unlike the other handlers, surrounding single quotes are kept here, and empty
                // text still reaches the setters below.
                value = value.trim();
                if ("mobileParams".equals(tag)) { // 节目参数：“#”分割的五项数据，使用前四项
                    // Example: "a#b#c#d#e" splits into five parts, setting programid a, videType
                    // b, videoId c and terminalType d, with e unused. Any other count sets none of
                    // them, as with "a#b#c#d" or "a#b#c#d#", where split drops the trailing empty
                    // part.
                    String params[] = value.split("#");
                    if (params != null && params.length == 5) {
                        program.setProgramid(params[0]);
                        program.setVideType(params[1]);
                        program.setVideoId(params[2]);
                        program.setTerminalType(params[3]);
                    }
                } else if ("localProgramID".equals(tag)) { // 节目ID
                    program.setLocalProgramID(value);
                } else if ("programName".equals(tag)) { // 节目名称
                    program.setName(value);
                } else if ("startTime".equals(tag)) { // 开始时间
                    program.setStartTime(value);
                } else if ("duration".equals(tag)) { // 时长
                    program.setDuration(value);
                }
            }
            if ("program".equals(localName) || "program".equals(name)) { // 单个节目结束，将该节目加入节目列表
                programList.add(program);
                // Cleared so that child text arriving outside a program has no object to fill.
                program = null;
            }
            super.endElement(uri, localName, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Program getProgram() {
        return program;
    }

    public List<Program> getProgramList() {
        return programList;
    }

}
