/*
 * Empty class with no fields or methods; the orderAtomFacadeDtos field in SearchBean uses
 * CrmSimpleDtos instead.
 */
package com.dalmetor.member.entity.search;

public class OrderAtomFacadeDtos {
}
