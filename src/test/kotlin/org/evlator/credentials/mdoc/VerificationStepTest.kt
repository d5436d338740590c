/*
 * Keeps the set of verification steps closed: losing a step stops this from compiling.
 */
package org.evlator.credentials.mdoc

import org.evlator.credentials.mdoc.VerificationStep.*
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * Builds one value of each step and maps each through a when with no else branch, then checks that
 * the numbers come back in list order; a step added to VerificationStep leaves that when
 * non-exhaustive.
 */
class VerificationStepTest {
    @Test
    fun everyStepIsMatchedWithoutElse() {
        val steps = listOf(Validity, DocType, IssuerSignature, IssuerSigned, DeviceSignature("c", "n", null, "u"), CertChain)
        val names = steps.map {
            when (it) {
                Validity -> 1
                DocType -> 2
                IssuerSignature -> 3
                IssuerSigned -> 4
                is DeviceSignature -> 5
                CertChain -> 6
            }
        }
        assertEquals(listOf(1, 2, 3, 4, 5, 6), names)
    }
}
