/*
 * Runs a ten-question multiple-choice quiz in a fragment registered at the /module_flavor/home
 * route. onCreateView only inflates the layout. Views are looked up and handlers attached in
 * onFragmentFirstVisible, which then draws the first question. Every option tap goes through
 * checkAnswer, which compares the tapped position with the question's answer_pos and, on a match,
 * schedules showQuestion after a short delay. showQuestion fills the title, score line and four
 * options from questions[currentIndex], and once the index passes the end it resets the quiz and
 * passes the finish route.
 */
package com.zm.king

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jby.tianczz.R
import com.mediamain.android.yc.b
import com.zm.base.BaseFragment
import com.zm.king.bean.TczzHomeEntity

@Route(path = "/module_flavor/home")
class TczzHomeFragment : BaseFragment() {
    /**
     * These stay null until bindViews runs, and every use goes through ?., so any call made before
     * binding changes nothing on screen.
     */
    private var tv_title: AppCompatTextView? = null
    private var tv_sub_title: AppCompatTextView? = null
    private var tv_content: AppCompatTextView? = null
    private var tv_answer1: AppCompatTextView? = null
    private var tv_answer2: AppCompatTextView? = null
    private var tv_answer3: AppCompatTextView? = null
    private var tv_answer4: AppCompatTextView? = null
    /**
     * Both score and currentIndex advance only on a correct answer and are reset together when the
     * last question has been answered.
     */
    private var score = 0
    private var currentIndex = 0
    // True during the delay after a correct answer, while the answered question is still shown.
    private var nextPending = false

    /**
     * Each entry's select_list must hold at least four options, because showQuestion reads indexes
     * 0 to 3. Its answer_pos must be 0 to 3, or no option can ever be judged right or hinted.
     */
    private var questions = arrayListOf(
        TczzHomeEntity(
            0,
            1,
            "发射第一颗人造卫星的国家是：",
            arrayListOf("美国", "前苏联", "南斯拉夫", "中国")
        ),
        TczzHomeEntity(
            1,
            0,
            "俗称“四不像”的动物是：",
            arrayListOf("麋鹿", "羚羊", "骡子", "驴")
        ),
        TczzHomeEntity(
            2,
            1,
            "藏历新年，人们见面时都要说“扎西德勒”是什么意思？",
            arrayListOf("新年好", "吉祥如意", "你好", "恭喜发财")
        ),
        TczzHomeEntity(3, 1, "白求恩是哪国人？", arrayListOf("美国", "加拿大", "南斯拉夫", "中国")),
        TczzHomeEntity(4, 0, "“豆蔻年华”是指几岁？", arrayListOf("13岁", "14岁", "15岁", "16岁")),
        TczzHomeEntity(
            5,
            3,
            "我国的哪一个城市素有“日光之城”的美称？",
            arrayListOf("厦门", "青岛 ", "三亚", "拉萨")
        ),
        TczzHomeEntity(
            6,
            1,
            "牛郎织女”的故事是众口皆碑的神话传说，那你知道牛郎星是属于什么星座？",
            arrayListOf("天琴座", "天鹰座", "金牛座", "狮子座")
        ),
        TczzHomeEntity(7, 3, "道教首创之地是哪里？", arrayListOf("齐云山", "武当山", "龙虎山", "鹤鸣山")),
        TczzHomeEntity(8, 0, "世界上最大的鲸是什么鲸？", arrayListOf("蓝鲸", "虎鲸", "角鲸", "抹香鲸")),
        TczzHomeEntity(9, 1, "山东山西的“山”是指？", arrayListOf("泰山", "太行山", "沂蒙山", "恒山"))
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tczz_fragment_hw_home, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Binding must come before showQuestion, otherwise the first question is written into null
        // fields and the screen stays blank.
        view?.let { bindViews(it) }
        showQuestion()
    }

    private fun bindViews(view: View) {
        tv_title = view.findViewById(magicx.ad.R.id.tv_title)
        tv_sub_title = view.findViewById(R.id.tv_sub_title)
        tv_content = view.findViewById(magicx.ad.R.id.tv_content)
        tv_answer1 = view.findViewById(R.id.tv_answer1)
        tv_answer2 = view.findViewById(R.id.tv_answer2)
        tv_answer3 = view.findViewById(R.id.tv_answer3)
        tv_answer4 = view.findViewById(R.id.tv_answer4)

        // Each tap creates a new dialog. Its show override falls back to a state-loss commit when
        // the fragment manager has already saved state.
        view.findViewById<AppCompatButton>(R.id.btn_how_play).setOnClickListener {
            TczzHowplayFragment().show(requireFragmentManager(), "howplay")
        }
        // Hint: highlights the correct answer of the current question
        view.findViewById<AppCompatButton>(R.id.btn_remind).setOnClickListener {
            // During the pending delay currentIndex already points at the next question, so a hint
            // here would mark an option of a question not yet shown.
            if (nextPending) return@setOnClickListener
            // Clearing first keeps only one option highlighted, even after an earlier wrong tap.
            resetAnswerStates()
            // An answer_pos outside 0 to 3 matches no branch, so only the reset is visible.
            when (questions[currentIndex].answer_pos) {
                0 -> {
                    tv_answer1?.isSelected = true
                    tv_answer1?.setBackgroundResource(R.drawable.tczz_shape_answer_right)
                }
                1 -> {
                    tv_answer2?.isSelected = true
                    tv_answer2?.setBackgroundResource(R.drawable.tczz_shape_answer_right)
                }
                2 -> {
                    tv_answer3?.isSelected = true
                    tv_answer3?.setBackgroundResource(R.drawable.tczz_shape_answer_right)
                }
                3 -> {
                    tv_answer4?.isSelected = true
                    tv_answer4?.setBackgroundResource(R.drawable.tczz_shape_answer_right)
                }
            }
        }
        // Each option passes its fixed position, 0 to 3, which checkAnswer compares with
        // answer_pos.
        tv_answer1?.let { answer -> answer.setOnClickListener { checkAnswer(answer, 0) } }
        tv_answer2?.let { answer -> answer.setOnClickListener { checkAnswer(answer, 1) } }
        tv_answer3?.let { answer -> answer.setOnClickListener { checkAnswer(answer, 2) } }
        tv_answer4?.let { answer -> answer.setOnClickListener { checkAnswer(answer, 3) } }
    }

    /**
     * Puts all four options back to the unselected default background. It is called before every
     * highlight so that at most one option is marked at a time.
     */
    private fun resetAnswerStates() {
        tv_answer1?.isSelected = false
        tv_answer1?.setBackgroundResource(R.drawable.tczz_shape_answer)
        tv_answer2?.isSelected = false
        tv_answer2?.setBackgroundResource(R.drawable.tczz_shape_answer)
        tv_answer3?.isSelected = false
        tv_answer3?.setBackgroundResource(R.drawable.tczz_shape_answer)
        tv_answer4?.isSelected = false
        tv_answer4?.setBackgroundResource(R.drawable.tczz_shape_answer)
    }

    /**
     * For example, with currentIndex 2 and score 2, if the question's answer_pos is 1, tapping
     * tv_answer2 passes selpos 1. Both values become 3, the option turns to the right background,
     * and the next question follows after the delay. Tapping tv_answer1 instead leaves both values
     * at 2.
     */
    private fun checkAnswer(tv_show: AppCompatTextView?, selpos: Int) {
        if (nextPending) return
        resetAnswerStates()
        if (questions[currentIndex].answer_pos == selpos) {
            currentIndex++
            score++
            tv_show?.isSelected = true
            tv_show?.setBackgroundResource(R.drawable.tczz_shape_answer_right)
            // The 200 ms delay keeps the right-answer background visible before the next question
            // replaces it. This Handler uses the click thread's looper, which is the main one.
            // Taps meanwhile are ignored, as they would be judged against the next question.
            nextPending = true
            Handler().postDelayed({
                // The flag is cleared before redrawing so that taps count again for the newly
                // shown question.
                nextPending = false
                showQuestion()
            }, 200)
        } else {
            // A wrong tap only marks that option with the error background. The same question
            // stays on screen and can be retried.
            tv_show?.isSelected = false
            tv_show?.setBackgroundResource(R.drawable.tczz_shape_answer_error)
        }
    }

    /**
     * Draws questions[currentIndex] into the bound views. It changes index and score only in the
     * wrap-around branch.
     */
    private fun showQuestion() {
        // For example, after ten correct answers currentIndex is 10. Index and score are reset
        // before the recursive call, so that call shows question 1 and recursion stops after one
        // level. The quiz restarts at question 1 behind the finish screen.
        if (currentIndex >= questions.size) {
            currentIndex = 0
            score = 0
            showQuestion()
            // The path is the one TczzSucFragment declares in its @Route.
            b.r(hostContext(), "/module_flavor/finish")
            return
        }
        // This clears any hint, right or error marking left from the previous question.
        resetAnswerStates()
        // The score shown is the number of correct answers so far, for example 3 while question 4
        // is displayed.
        tv_sub_title?.text = "满分：10分     得分：${score}分"
        tv_content?.text = questions[currentIndex].content
        tv_answer1?.text = questions[currentIndex].select_list[0]
        tv_answer2?.text = questions[currentIndex].select_list[1]
        tv_answer3?.text = questions[currentIndex].select_list[2]
        tv_answer4?.text = questions[currentIndex].select_list[3]
        // The title number is one-based, so currentIndex 0 is shown as question 1.
        tv_title?.text = "第${currentIndex + 1}题"
    }

    /**
     * This adds nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
