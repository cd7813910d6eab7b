/*
 * Lets the user type a game id and version number, fetch that game's page and open it. The query
 * button checks that neither field is empty and parses both into the gameId and gameVersion
 * fields. It then passes them to requestGame, whose callback wraps the returned DTO in a Game and
 * hands it to CommonUtil.openGame. The clear button only empties the two text fields.
 */
package com.raldador.youzi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.bean.Game;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;

public class GameTest extends AppCompatActivity {
    private TextView gameIdInput, versionInput;
    private Button queryButton, clearButton;
    int gameId, gameVersion;

    /**
     * Sends the request through HttpMethods instance 1, and the result comes back in the
     * ResponseListener wrapped by ApiCallback. A null DTO is read as a wrong id or version and
     * shows a toast instead of opening a game.
     */
    public void requestGame(int gameId, int version) {
        HttpMethods.getInstance(1).getPage(gameId, version, new ApiCallback<>(this, new ResponseListener<Game.GameDTO>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.log(this, "requestLeftRecMatrixData onError " + e.getMessage());
            }

            @Override
            public void onNext(Game.GameDTO game) {
                if (game == null) {
                    AppUtils.showToast(GameTest.this, "游戏Id或版本号错误");
                } else {
                    // Inside this callback, gameId is the method parameter, which shadows the
                    // field, so the new Game carries the id that was requested. It is opened with
                    // -1 as the second argument.
                    Game toOpen = new Game();
                    toOpen.setGameId(gameId);
                    toOpen.setGame(game);
                    CommonUtil.openGame(GameTest.this, -1, toOpen);
                }
            }
        }, false, false));
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Without it
     * the listener setup in onCreate would act on null views.
     */
    protected void bindViews() {
        gameIdInput = findViewById(R.id.gameId);
        versionInput = findViewById(R.id.gameVersionNumber);
        queryButton = findViewById(R.id.query);
        clearButton = findViewById(R.id.clear);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gametest);
        bindViews();

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is rejected here. Text that is not an int, such as a value above
                // 2147483647, makes parseInt throw NumberFormatException, which is caught below.
                if (gameIdInput.getText().toString().equals("") || versionInput.getText().toString().equals("")) {
                    AppUtils.showToast(GameTest.this, "请输入游戏ID和版本号");
                } else {
                    try {
                        // The id is parsed before the version. For "12" and "x", gameId becomes
                        // 12, the version parse throws, a toast shows and return skips the
                        // request.
                        gameId = Integer.parseInt(gameIdInput.getText().toString());
                        GameTest.this.gameVersion = Integer.parseInt(versionInput.getText().toString());
                    } catch (NumberFormatException e) {
                        AppUtils.showToast(GameTest.this, "游戏Id或版本号错误");
                        return;
                    }
                    requestGame(GameTest.this.gameId, GameTest.this.gameVersion);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is cleared; the gameId and gameVersion fields keep the last parsed
                // values.
                gameIdInput.setText("");
                versionInput.setText("");
            }
        });
    }

}
