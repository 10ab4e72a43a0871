/*
 * Runs on the UI thread to handle two message ids for the main activity: game over saves the best
 * score, ends the game, shows an ad and switches to state 5, and the content message adds the
 * bottom container.
 */
package com.nordalin.game;

import android.os.Handler;
import android.os.Message;

import com.alrara.orange.AdsManager;
import com.qnqcyw.vvsksy.R;

final class GameMessageHandler extends Handler
{
    final MainActivity mainActivity;

    GameMessageHandler(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        int what = message.what;
        if(what == R.id.msg_game_over)
        {
            // Skipped when the screen already reports game over, so a repeated game-over message
            // does not save the score, show an ad or switch state a second time.
            if(!mainActivity.gameScreen.isGameOver())
            {
                mainActivity.updateBestScore();
                mainActivity.gameScreen.endGame();
                AdsManager.showAdOnUiThread();
                mainActivity.setState(5);
            }
        } else
        if(what == R.id.msg_setContent)
            MainActivity.addBottomContainer(mainActivity);
    }
}
