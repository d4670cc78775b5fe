package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Process;

import com.skt.arm.aidl.ArmServiceStandIn;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest
{
    @Test
    public void theServicesRefusalEndsTheGame()
    {
        // An array so that the anonymous manager can record into it. -1 means no exit was
        // attempted.
        int[] exitStatus = { -1 };
        SecurityManager previous = System.getSecurityManager();
        // The JVM stays up for the test: an exit is recorded and refused.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed, so only exits are intercepted.
            @Override
            public void checkPermission(Permission permission)
            {
            }

            @Override
            public void checkExit(int status)
            {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            TimeCrisisStrike game = Robolectric.buildActivity(TimeCrisisStrike.class).setup().get();
            assertFalse(game.isFinishing());
            // Robolectric refuses the implicit bind that a phone allows below SDK 21, so the
            // service's binder is handed to the game's connection here, as Android would.
            game.new ArmServiceConnection().onServiceConnected(new ComponentName("com.skt.arm", "ArmService"), new ArmServiceStandIn());
            // The refusal finishes the activity, asks for an exit with status 0 and kills the
            // process.
            assertTrue(game.isFinishing());
            assertEquals(0, exitStatus[0]);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Restored even on failure, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }
}
