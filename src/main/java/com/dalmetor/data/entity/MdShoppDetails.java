/*
 * Wraps a single ShoppDetails summary under surveyDto, its only field, with a plain getter and
 * setter.
 */
package com.dalmetor.data.entity;

public class MdShoppDetails {

    /**
     * 概况数据
     */
    private ShoppDetails surveyDto;

    public ShoppDetails getSurveyDto() {
        return surveyDto;
    }

    public void setSurveyDto(ShoppDetails surveyDto) {
        this.surveyDto = surveyDto;
    }
}
