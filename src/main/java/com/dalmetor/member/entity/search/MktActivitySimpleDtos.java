/*
 * Empty class with no fields or methods; the mktActivitySimpleDtos field in SearchBean uses
 * CrmSimpleDtos instead.
 */
package com.dalmetor.member.entity.search;

public class MktActivitySimpleDtos {
}
