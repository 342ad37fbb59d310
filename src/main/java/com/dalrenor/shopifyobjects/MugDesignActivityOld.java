package com.dalrenor.shopifyobjects;

/**
 * Design screen of a custom mug: the case design screen, with the same static inputs.
 */
public class MugDesignActivityOld extends MobileDesignActivityOld {
}
