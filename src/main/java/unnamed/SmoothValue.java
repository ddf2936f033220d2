/*
 * Holds a value whose eased copy, current, moves toward target on each approach call and is
 * clamped so it never passes target. consume spends from target and clears the parent
 * Battlefield's protector flag.
 */
package unnamed;

public final class SmoothValue {
    private Battlefield parent;
    public int offset;
    public int minimum;
    public int target;
    public int current;

    public SmoothValue(Battlefield parent) {
        this.parent = parent;
    }

    public final void approach() {
        int diff;
        if (this.current > this.target) {
            diff = this.current - this.target;
            // The step (diff + 10) / 10 is never below 1: a gap of 25 closes as 25, 22, 19, 17,
            // and gaps under 10 close by 1 per call.
            this.current -= (diff + 10) / 10;
            if (this.current < this.target) {
                this.current = this.target;
            }
        } else if (this.current < this.target) {
            diff = this.target - this.current;
            this.current += (diff + 10) / 10;
            if (this.current > this.target) {
                this.current = this.target;
            }
        }
    }

    /**
     * Paying the full target or more zeroes both values; otherwise only target drops and current
     * eases down through approach. Both paths clear parent.protector.
     */
    public final void consume(int amount) {
        if (amount >= this.target) {
            this.target = 0;
            this.current = 0;
            this.parent.protector = false;
            return;
        }
        this.target -= amount;
        this.parent.protector = false;
    }
}
