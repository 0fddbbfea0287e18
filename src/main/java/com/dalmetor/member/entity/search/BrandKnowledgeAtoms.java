/*
 * Empty class with no fields or methods; the same-named field in SearchBean uses CrmSimpleDtos
 * instead.
 */
package com.dalmetor.member.entity.search;

public class BrandKnowledgeAtoms {
}
