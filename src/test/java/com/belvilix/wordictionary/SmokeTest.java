package com.belvilix.wordictionary;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends ServerTest {
    @Test
    public void opens() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.orders().size() > 0);
        System.out.println(server.orders() + " " + server.logs());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) s.findViewById(R.id.tv_keyword)).setText("hao");
        ClassifyActivity c = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        WordActivity w = Robolectric.buildActivity(WordActivity.class, new android.content.Intent().putExtra("DataID", "1")).setup().get();
        await(() -> ((TextView) w.findViewById(R.id.text_word)).getText().length() > 0);
        WelcomeActivity we = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }
}
