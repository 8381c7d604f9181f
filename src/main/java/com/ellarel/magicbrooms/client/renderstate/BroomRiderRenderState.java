/*
 * Lets a render state store and read back a rider's broom bank.
 */
package com.ellarel.magicbrooms.client.renderstate;

/**
 * Render-state access to a rider's broom bank.
 */
public interface BroomRiderRenderState {

    float brooms$getRiderBank();

    void brooms$setRiderBank(float riderBank);
}
