package com.nordalin.msdfhj.sound;

public final class SoundSource {
    private boolean looping;

    private float volume;

    /**
     * Holds a SoundPool sound ID when looping is set, otherwise a slot in SoundManager's player
     * array; SoundManager assigns it.
     */
    private int playerIndex;
    private int resId;

    public SoundSource(int resId, boolean looping, float volume) {
        this.resId = resId;
        this.looping = looping;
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

    public final boolean isLooping() {
        return looping;
    }

    public final float getVolume() {
        return volume;
    }

}
