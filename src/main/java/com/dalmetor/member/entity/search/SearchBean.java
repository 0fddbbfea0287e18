/*
 * Holds six search result pages, one per field, and every field is typed CrmSimpleDtos, so each is
 * a Pagination plus a list of SearchDto. The fields are independent: any of them may be null, and
 * setting one leaves the others untouched. Readers must null-check each field before reaching into
 * its pagination or results.
 */
package com.dalmetor.member.entity.search;

public class SearchBean {
    /**
     * Typed CrmSimpleDtos, not the empty BrandKnowledgeAtoms class of the same name; the goods,
     * activity and order fields below follow the same pattern.
     */
    private CrmSimpleDtos brandKnowledgeAtoms;
    private CrmSimpleDtos corpKnowledgeAtoms;
    private CrmSimpleDtos crmSimpleDtos;
    private CrmSimpleDtos goodsSpuBaseDtos;
    private CrmSimpleDtos mktActivitySimpleDtos;
    private CrmSimpleDtos orderAtomFacadeDtos;

    public CrmSimpleDtos getBrandKnowledgeAtoms() {
        return brandKnowledgeAtoms;
    }

    public CrmSimpleDtos getCorpKnowledgeAtoms() {
        return corpKnowledgeAtoms;
    }

    public CrmSimpleDtos getCrmSimpleDtos() {
        return crmSimpleDtos;
    }

    public CrmSimpleDtos getGoodsSpuBaseDtos() {
        return goodsSpuBaseDtos;
    }

    public CrmSimpleDtos getMktActivitySimpleDtos() {
        return mktActivitySimpleDtos;
    }

    public CrmSimpleDtos getOrderAtomFacadeDtos() {
        return orderAtomFacadeDtos;
    }

    public void setBrandKnowledgeAtoms(CrmSimpleDtos brandKnowledgeAtoms) {
        this.brandKnowledgeAtoms = brandKnowledgeAtoms;
    }

    public void setCorpKnowledgeAtoms(CrmSimpleDtos corpKnowledgeAtoms) {
        this.corpKnowledgeAtoms = corpKnowledgeAtoms;
    }

    public void setCrmSimpleDtos(CrmSimpleDtos crmSimpleDtos) {
        this.crmSimpleDtos = crmSimpleDtos;
    }

    public void setGoodsSpuBaseDtos(CrmSimpleDtos goodsSpuBaseDtos) {
        this.goodsSpuBaseDtos = goodsSpuBaseDtos;
    }

    public void setMktActivitySimpleDtos(CrmSimpleDtos mktActivitySimpleDtos) {
        this.mktActivitySimpleDtos = mktActivitySimpleDtos;
    }

    public void setOrderAtomFacadeDtos(CrmSimpleDtos orderAtomFacadeDtos) {
        this.orderAtomFacadeDtos = orderAtomFacadeDtos;
    }
}
