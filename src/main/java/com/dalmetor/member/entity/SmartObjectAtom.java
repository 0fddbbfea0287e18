/*
 * Wraps one workbench object around a single nested template, which holds an id and its content as
 * raw text. The nested class is static, so it can be built and set on its own.
 */
package com.dalmetor.member.entity;

import java.io.Serializable;

/**
 * One smart-retail workbench object of the staff; its template holds the list of SmartBean entries
 * as JSON text.
 */
public class SmartObjectAtom implements Serializable {

    private TemplateAtom templateAtom;

    public TemplateAtom getTemplateAtom() {
        return templateAtom;
    }

    public void setTemplateAtom(TemplateAtom templateAtom) {
        this.templateAtom = templateAtom;
    }

    public static class TemplateAtom implements Serializable {
        private String templateId;
        /**
         * Kept here as unparsed text; nothing in this class turns it into entries.
         */
        private String templateContent;

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }
    }
}
