package com.nordalin.msdfhj.sound;

public final class SoundSource {
    private boolean pooled;

    private float volume;

    /**
     * Holds a SoundPool sound ID when pooled is set, otherwise a slot in SoundManager's player
     * array; SoundManager assigns it.
     */
    private int playerIndex;
    private int resId;

    public SoundSource(int resId, boolean pooled, float volume) {
        this.resId = resId;
        this.pooled = pooled;
        this.volume = volume;
    }

    public final int getResId() {
        return resId;
    }

    public final void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public final int getPlayerIndex() {
        return playerIndex;
    }

    public final boolean isPooled() {
        return pooled;
    }

    public final float getVolume() {
        return volume;
    }

}
