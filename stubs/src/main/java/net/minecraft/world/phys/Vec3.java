// Stand-in for the game's API.
package net.minecraft.world.phys;

import java.util.Locale;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }

    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor); }

    public double m_82554_(Vec3 v) { return Math.sqrt(Math.pow(f_82479_ - v.f_82479_, 2) + Math.pow(f_82480_ - v.f_82480_, 2) + Math.pow(f_82481_ - v.f_82481_, 2)); }

    public Vec3 m_82541_() {
        double length = m_82554_(ZERO);
        return length < 1.0E-4 ? ZERO : m_82490_(1 / length);
    }

    /**
     * Prints two decimals here; the game's vector prints full doubles.
     */
    @Override
    public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_); }
}
