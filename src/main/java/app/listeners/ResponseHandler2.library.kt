// The parts of ResponseHandler2 that are a library's own insides, kept out of the build (build/excluded.txt):
// head and tail are jsoup's text-collecting NodeVisitor (jsoup's Node, Element and TextNode under other names),
// and perform is ViewPager2's page-left accessibility action, which reads the minified ViewPager2 members z and b.
// No app code creates ResponseHandler2 for either; the libraries do that work themselves.
package app.listeners

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.viewpager2.widget.ViewPager2
import common.PageController
import htmlnodes.HtmlElement
import htmlnodes.HtmlNode
import htmlnodes.HtmlText

private fun head(target: Any?, node: HtmlNode, depth: Int) {
    val target = target as StringBuilder
    if (node is HtmlText) {
        HtmlElement.appendText(target, node)
    } else if (node is HtmlElement && target.isNotEmpty()) {
        val tag = node.tag
        if ((tag.isBlock || tag.name == "br") && !HtmlText.endsWithSpace(target)) {
            target.append(' ')
        }
    }
}

private fun tail(target: Any?, node: HtmlNode, depth: Int) {
    val target = target as StringBuilder
    if (node is HtmlElement && node.tag.isBlock && node.nextNode() is HtmlText
        && !HtmlText.endsWithSpace(target)
    ) {
        target.append(' ')
    }
}

private fun perform(target: Any?, v: View, n: CommandArguments?): Boolean {
    val pager = v as ViewPager2
    val controller = target as PageController
    val previousItem = pager.currentItem - 1
    val viewPager = controller.pager as ViewPager2
    if (viewPager.z) {
        viewPager.b(previousItem, true)
    }
    return true
}
