/*
 * Walks the car model picker from end to end against a local backend. The configuration screen
 * asks for a model; then the brand, series, year-grid and model-list screens are each built from
 * the previous screen's result request, tapped and confirmed. Their results are handed back
 * innermost first, and each hand-back checks that the child has finished, until the configuration
 * screen holds the picked CarModel and has reloaded its web page once. A second test goes from the
 * fourth tab's tools to the worry-free screen, which refuses the configuration step until a model
 * is chosen and then passes that model's id on.
 */
package com.beldetor.business.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.carselect.BrandChoiceActivity;
import com.beldetor.business.activity.common.carselect.CarModelChoiceActivity;
import com.beldetor.business.activity.common.carselect.ModelChoiceActivity;
import com.beldetor.business.activity.common.carselect.ModelsModelChoiceActivity;
import com.beldetor.business.activity.common.carselect.SeriesChoiceActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarConfigurationActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.entity.common.CarModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import backend.BackendServer;

/**
 * Job 20–21: the car picker's chain hands the picked model back to the car configuration screen,
 * which sends it to the backend; the tool list leads to the car worry-free screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWCarPickerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        // The app's shared WSHelp instance is closed while the backend is still running, then the
        // server stops.
        WSHelp.getInstance().close();
        backend.stop();
    }

    /** Starts the screen that parent last started for a result, as the framework would. */
    private static <T extends Activity> T next(Activity parent, Class<T> type) {
        // Fails if the parent made no request or named another screen, then builds the child from
        // that same intent so it gets the extras the parent put in.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("started for a result", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        // Gives the new screen time to fill its list before the caller taps it.
        AppStart.runLooper(1500);
        return child;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void unwind(Activity child, Activity parent) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        // The child's own intent is the one the parent started, so receiveResult can match it to
        // the parent's request and deliver the code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Touches the first shown row of the list whose item has a positive id (headings have 0). */
    private static void tapFirstReal(AdapterView<?> list) throws Exception {
        // Each list is saved as a screenshot under target/screens, named after its screen's class,
        // before the tap.
        AppStart.screenshot((Activity) list.getContext(), new File("target/screens/" + list.getContext().getClass().getSimpleName() + ".png"));
        for (int i = list.getFirstVisiblePosition(); i <= list.getLastVisiblePosition(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The lists hold different item types, so getId is called by reflection; a null item
            // counts as id 0 and is skipped like a heading.
            int id = item == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(item, "getId");
            if (id > 0) {
                // Child views are numbered from the first visible row, so with rows 3 to 9 shown,
                // row 5 is child 2.
                AppStart.touch(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
        // Reached only when no visible row has a positive id.
        throw new AssertionError("no row to pick among " + list.getChildCount() + " shown");
    }

    @Test
    public void aModelPickedThroughBrandSeriesAndModelReachesTheConfigurationRequest() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWCarConfigurationActivity config = Robolectric.buildActivity(CWCarConfigurationActivity.class,
                new Intent().putExtra("carModelNowWorryId", "7")).setup().get();
        // Calls the page action directly, as the configuration screen's web page would, to start
        // the picker.
        config.actionCallback("searchcarmodel", Uri.parse("beldetor://searchcarmodel"));

        BrandChoiceActivity brand = next(config, BrandChoiceActivity.class);
        ListView brands = brand.findViewById(R.id.listView);
        tapFirstReal(brands);
        View letters = brand.findViewById(R.id.sideBar);
        // The brand list must take more than three quarters of the window's height (over 1500 of
        // 2000 pixels, say). The letter bar must match the list's height and start beyond half the
        // list's width, which puts it beside the list on the right.
        assertTrue("the brands fill the screen beside the letters: " + brands.getHeight() + " " + letters.getHeight() + " " + letters.getLeft(), brands.getHeight() > brand.getWindow().getDecorView().getHeight() * 3 / 4
                && letters.getHeight() == brands.getHeight() && letters.getLeft() > brands.getWidth() / 2);
        SeriesChoiceActivity series = next(brand, SeriesChoiceActivity.class);
        tapFirstReal((ListView) series.findViewById(R.id.listView));
        ModelChoiceActivity model = next(series, ModelChoiceActivity.class);
        AdapterView<?> years = model.findViewById(R.id.gridViewModel);
        // Picks the first year in the grid; the title's right button then moves on to the model
        // list.
        years.performItemClick(null, 0, 0);
        model.findViewById(R.id.tvTitleRight).performClick();
        ModelsModelChoiceActivity models = next(model, ModelsModelChoiceActivity.class);
        ListView modelList = models.findViewById(R.id.listView);
        // Selects the first model; the right title button then confirms it.
        modelList.performItemClick(null, 0, 0);
        AppStart.screenshot(models, new File("target/screens/car-models-model-choice.png"));
        models.findViewById(R.id.tvTitleRight).performClick();

        // Innermost first: each unwind fails unless the child has already finished, so a parent is
        // checked only after its own child's result has reached it.
        unwind(models, model);
        unwind(model, series);
        unwind(series, brand);
        unwind(brand, config);
        AppStart.runLooper(1500);

        // The picked model is read from the screen's carModel field; a positive id shows a real
        // model.
        CarModel picked = ReflectionHelpers.getField(config, "carModel");
        assertNotNull("the model reached the configuration screen", picked);
        assertTrue(picked.getId() > 0);
        com.tencent.smtt.sdk.WebView web = ReflectionHelpers.getField(config, "webView");
        // Exactly one reload, once the backend has answered for the model.
        assertEquals("the backend identified the model and the page reloaded", 1,
                shadowOf((android.webkit.WebView) web.getView()).getReloadInvocations());
    }

    @Test
    public void theToolListLeadsToCarWorryFreeWhichNeedsAModelBeforeTheConfiguration() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        // Opens the tools entry of the fourth tab and builds the screen it started.
        main.findViewById(R.id.layoutTools).performClick();
        CWServiceActivity tools = (CWServiceActivity) Robolectric.buildActivity(CWServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.shownTexts(tools).contains("车行无忧"));
        AppStart.screenshot(tools, new File("target/screens/tool-service.png"));
        tools.findViewById(R.id.tvServiceCheXingWuYou).performClick();
        Intent worryIntent = shadowOf(tools).getNextStartedActivity();
        assertEquals(CWCarWorryFreeActivity.class.getName(), worryIntent.getComponent().getClassName());
        CWCarWorryFreeActivity worry = Robolectric.buildActivity(CWCarWorryFreeActivity.class, worryIntent).setup().get();

        worry.findViewById(R.id.tvWorryFreeConfig).performClick();
        // With no model chosen, the configuration button shows this toast.
        assertEquals("请先选择车型", ShadowToast.getTextOfLatestToast());

        worry.findViewById(R.id.llWorryFreeModel).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(worry).getNextStartedActivityForResult();
        assertEquals(CarModelChoiceActivity.class.getName(), choose.intent.getComponent().getClassName());
        CarModel chosen = new CarModel(1001, "1.5L 自动舒适版", 2020);
        // Answers the model chooser with result code 100 and brand, series and model objects, as
        // the chooser would.
        shadowOf(worry).receiveResult(choose.intent, 100, new Intent()
                .putExtra("carBrand", new com.beldetor.business.entity.common.CWCarBrand(1, "大众"))
                .putExtra("carSeries", new com.beldetor.business.entity.common.CarSeries(11, "朗逸"))
                .putExtra("carModel", chosen));
        // The model line joins the brand, series and model names with single spaces.
        assertEquals("大众 朗逸 1.5L 自动舒适版", ((TextView) worry.findViewById(R.id.tvWorryFreeModel)).getText().toString());
        AppStart.screenshot(worry, new File("target/screens/car-worry-free.png"));

        worry.findViewById(R.id.tvWorryFreeConfig).performClick();
        Intent configIntent = shadowOf(worry).getNextStartedActivity();
        assertEquals(CWCarConfigurationActivity.class.getName(), configIntent.getComponent().getClassName());
        // The model's id 1001 reaches the configuration screen as a string, in the same extra the
        // first test sets to "7".
        assertEquals("1001", configIntent.getStringExtra("carModelNowWorryId"));
    }
}
