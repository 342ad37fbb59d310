package com.dalrenor.shopifyobjects;

/**
 * Design screen of a custom t-shirt: the case design screen, with the same static inputs.
 */
public class TeeshirtDesignActivityOld extends MobileDesignActivityOld {
}
