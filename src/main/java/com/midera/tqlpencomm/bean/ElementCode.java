/*
 * Plain holder of five ints set by the caller; toString lists SA to SD before index.
 */
package com.midera.tqlpencomm.bean;

/**
 * 点读码(OID)拆分结果
 */
public class ElementCode {
    public int index;
    public int SA;
    public int SB;
    public int SC;
    public int SD;

    @Override
    public String toString() {
        return "ElementCode{SA=" + SA + ", SB=" + SB + ", SC=" + SC + ", SD=" + SD + ", index=" + index + "}";
    }
}
