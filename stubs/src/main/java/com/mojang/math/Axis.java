// Stand-in for Mojang's math library (not served here): only what this project calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: the rotation by an angle about it. */
@FunctionalInterface
public interface Axis {
    Axis f_252392_ = radians -> new Quaternionf().rotationY(-radians);
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
