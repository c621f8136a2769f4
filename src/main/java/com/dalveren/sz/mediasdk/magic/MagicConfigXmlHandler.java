package com.dalveren.sz.mediasdk.magic;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the actions of a magic's config file (Filter.xml), in document order. An action is an
 * "action" element whose name and value come from its attributes or from "name" and "value" child
 * elements.
 */
public class MagicConfigXmlHandler extends DefaultHandler {

    public static class Action {
        public String name = "";
        public String value = "";
    }

    public final List<Action> actions = new ArrayList<>();
    private Action current;
    private String field;
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = qName != null && !qName.isEmpty() ? qName : localName;
        if ("action".equalsIgnoreCase(tag)) {
            current = new Action();
            String name = attributes.getValue("name");
            String value = attributes.getValue("value");
            if (name != null) {
                current.name = name;
            }
            if (value != null) {
                current.value = value;
            }
        } else if (current != null && ("name".equalsIgnoreCase(tag) || "value".equalsIgnoreCase(tag))) {
            field = tag.toLowerCase();
            text.setLength(0);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (field != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = qName != null && !qName.isEmpty() ? qName : localName;
        if (field != null && field.equalsIgnoreCase(tag)) {
            if ("name".equals(field)) {
                current.name = text.toString().trim();
            } else {
                current.value = text.toString().trim();
            }
            field = null;
        } else if (current != null && "action".equalsIgnoreCase(tag)) {
            actions.add(current);
            current = null;
        }
    }
}
