/*
 * Drives the launcher activity's quiz through its real views under Robolectric: it clicks option
 * views, advances the paused main looper so delayed work can run, and reads titles, score text and
 * option backgrounds back. JUnit builds a new instance per test, so each test gets its own
 * activity from the field initialisers and none shares state. Marks are read by matching each
 * option's background against the three answer drawables.
 */
package com.zm.king

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jby.tianczz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TczzQuizTest {
    /**
     * setup() takes the activity through create, start and resume, so the first question is
     * already on screen when a test body starts.
     */
    private val controller = Robolectric.buildActivity(TczzMainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Option views in screen order; answerNine's indexes and the positions in marks() count from 0
     * into this list.
     */
    private val answers = listOf(R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Idling 200 ms of fake time lets the delayed advance after a right answer run, so one tap
     * both marks and, when right, moves on.
     */
    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** The drawable that marks each option. */
    private fun marks() = answers.map { id ->
        val state = activity.findViewById<View>(id).background.constantState
        // Drawables loaded from one resource share a ConstantState through the resource cache, so
        // equal states identify the resource; single fails the test if none or several match.
        listOf(R.drawable.tczz_shape_answer, R.drawable.tczz_shape_answer_right, R.drawable.tczz_shape_answer_error)
            .single { activity.getDrawable(it)!!.constantState == state }
    }

    /**
     * The right option index for questions 1 to 9 in order. For example, question 1's right option
     * is index 1, tv_answer2, as rightAnswerIsMarkedThenMovesOn also shows.
     */
    private fun answerNine() = listOf(1, 0, 1, 1, 0, 3, 1, 3, 0).forEach { tap(answers[it]) }

    /**
     * Question 10's right option is the second, so this completes a full quiz with ten right
     * answers.
     */
    private fun answerTen() {
        answerNine()
        tap(R.id.tv_answer2)
    }

    /**
     * The most recently added fragment in the activity's content container, which these tests
     * treat as the screen on top.
     */
    private fun top() = activity.supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun startShowsQuestionOne() {
        assertEquals("第1题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：0分"))
        assertEquals("发射第一颗人造卫星的国家是：", text(R.id.tv_content))
        assertEquals(listOf("美国", "前苏联", "南斯拉夫", "中国"), answers.map(::text))
    }

    @Test
    fun wrongAnswerIsMarkedAndStays() {
        // A wrong pick marks the chosen option with the error drawable but neither advances the
        // question nor scores.
        tap(R.id.tv_answer1)
        assertEquals(R.drawable.tczz_shape_answer_error, marks()[0])
        assertEquals("第1题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：0分"))
    }

    @Test
    fun rightAnswerIsMarkedThenMovesOn() {
        // Clicked without idling, so the right mark and selected state are checked before the
        // delayed advance replaces the question.
        activity.findViewById<View>(R.id.tv_answer2).performClick()
        assertEquals(R.drawable.tczz_shape_answer_right, marks()[1])
        assertTrue(activity.findViewById<View>(R.id.tv_answer2).isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("第2题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：1分"))
        assertEquals("俗称“四不像”的动物是：", text(R.id.tv_content))
    }

    @Test
    fun tapsDuringTheDelayAfterARightAnswerAreIgnored() {
        activity.findViewById<View>(R.id.tv_answer2).performClick()
        // Both clicks land inside the advance delay; the hint must leave the marks as they are.
        activity.findViewById<View>(R.id.btn_remind).performClick()
        val plain = R.drawable.tczz_shape_answer
        assertEquals(listOf(plain, R.drawable.tczz_shape_answer_right, plain, plain), marks())
        // This click still lands inside the delay, on question 1, and must be ignored; the idle
        // that follows lets the single advance run, leaving question 2 and one point.
        tap(R.id.tv_answer1)
        assertEquals("第2题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：1分"))
    }

    @Test
    fun hintLeavesOnlyTheRightOptionMarked() {
        tap(R.id.tv_answer1)
        // After a wrong pick, the hint clears the error mark and leaves only the right option
        // marked and selected.
        tap(R.id.btn_remind)
        val plain = R.drawable.tczz_shape_answer
        assertEquals(listOf(plain, R.drawable.tczz_shape_answer_right, plain, plain), marks())
        assertEquals(listOf(false, true, false, false), answers.map { activity.findViewById<View>(it).isSelected })
    }

    @Test
    fun howToPlayOpensAndCloses() {
        // tap's idle lets the dialog's commit run; after the close click, idle() runs the removal,
        // so the tag lookup gives null.
        tap(R.id.btn_how_play)
        val dialog = activity.supportFragmentManager.findFragmentByTag("howplay") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
        dialog.requireDialog().findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("howplay"))
    }

    @Test
    fun howToPlayShownAfterStateIsSavedStillAdds() {
        // Once state is saved a plain commit throws IllegalStateException; the test expects show
        // to add the dialog anyway.
        controller.pause().stop().saveInstanceState(android.os.Bundle())
        TczzHowplayFragment().show(activity.supportFragmentManager, "howplay")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("howplay")!!.isAdded)
    }

    @Test
    fun tenRightAnswersOpenFinishOverAResetQuiz() {
        answerNine()
        assertTrue(top() is TczzHomeFragment)
        assertEquals("第10题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：9分"))
        assertEquals("山东山西的“山”是指？", text(R.id.tv_content))
        // The tenth right answer puts the finish screen on top, while the quiz underneath is
        // already reset to question 1 with no score.
        tap(R.id.tv_answer2)
        assertTrue(top() is TczzSucFragment)
        assertEquals("第1题", text(R.id.tv_title))
        assertTrue(text(R.id.tv_sub_title).endsWith("得分：0分"))
        assertEquals("发射第一颗人造卫星的国家是：", text(R.id.tv_content))
    }

    @Test
    fun backOnFinishReturnsToQuiz() {
        answerTen()
        // Back from the finish screen removes it and uncovers the reset quiz.
        tap(R.id.iv_back)
        assertTrue(top() is TczzHomeFragment)
        assertEquals("第1题", text(R.id.tv_title))
    }
}
