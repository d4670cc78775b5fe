/*
 * Stand-in for the licence service itself, which cannot be had here. It always refuses: no
 * application id, setting or date makes it answer 1, so the game's check never passes through it.
 */
package com.skt.arm.aidl;

public class ArmServiceStandIn extends IArmService.Stub
{
    /** The answer for every request: not licensed. */
    public static final int REFUSED = 0;

    @Override
    public int executeArm(String appId)
    {
        return REFUSED;
    }
}
