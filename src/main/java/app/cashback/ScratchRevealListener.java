/*
 * Receives scratch-card events. onRevealed matches the kind, but every kind, including 2, takes no
 * further action, and progress updates are ignored.
 */
package app.cashback;

import com.anupkumarpanwar.scratchview.ScratchView;

/**
 * Scratch-card listeners that R8 merged into one class: the kind picks the card.
 */
public final class ScratchRevealListener implements ScratchView.IRevealListener {
    public final int kind;

    public ScratchRevealListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRevealed(ScratchView scratchView) {
        switch (kind) {
            case 2:
                // The cashback card (AppUtils.showCashbackDialog): the card has already dropped its
                // cover, so the message beneath is in view; nothing else follows.
                break;
            default:
                break;
        }
    }

    /**
     * Partial progress is not tracked, so nothing happens until the card reports itself revealed.
     */
    @Override
    public final void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
    }
}
