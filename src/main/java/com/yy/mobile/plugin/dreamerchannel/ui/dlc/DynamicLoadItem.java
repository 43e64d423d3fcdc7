/*
 * Describes one child to load into a parent. The child is given either as a ready Component
 * instance or as a Component class, along with the DynamicLoadComponent class of its parent, the
 * container view id, and flags for replacing versus adding, lazy loading and overriding an
 * existing child. Every constructor ends in one of the two six-argument forms, one for each way of
 * naming the child. equals and hashCode use the same fields and both leave lazy out, so items can
 * be used as keys in hash-based collections.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.dlc;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.Objects;

public class DynamicLoadItem {

    /**
     * Set only by the class-based constructors, and stays null for items built from a Component
     * instance.
     */
    @Nullable
    private Class<? extends Component> childComponentClass;              //当前 child 对应的实体类型
    @NonNull
    private Class<? extends DynamicLoadComponent> parentComponentClass; //当前 parent 对应的实体类型
    private boolean replace;                           //是否是替换方式, true: 替换 , false: 添加
    /**
     * Both initializers here are always overwritten, because every constructor chain ends in a
     * six-argument form that assigns overrideFlag and lazy.
     */
    private boolean overrideFlag = true;                         //相同是否替换
    private boolean lazy = false;                                //是否延迟加载
    /**
     * Null for class-based items, and null again after clearComponent.
     */
    @Nullable
    private Component component;                                //实体类
    @IdRes
    private int containerId;                                 //父控件 view 的 id

    /**
     * Both component-based short forms end here. component may be null, in which case the item
     * holds neither an instance nor a class.
     */
    public DynamicLoadItem(@Nullable Component component,                                 //需要加载的目标Component，可以为空
                           //需要显示 child 的目标 parent 界面类型
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,                    //当前 child 会显示在的父控件 id
                           boolean replace,                    // true: child替换方式显示 , false:child添加方式显示
                           boolean lazy,                       // true: 延迟加载
                           boolean overrideFlag                //当前 child 已存在时是否替换
    ) {

        this.component = component;
        this.parentComponentClass = parentComponentClass;
        this.containerId = containerId;
        this.replace = replace;
        this.lazy = lazy;
        this.overrideFlag = overrideFlag;
    }

    public DynamicLoadItem(@NonNull Class<? extends Component> childComponentClass,            //需要加载的目标Component的类型
                           //需要显示 child 的目标 parent 界面类型
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,                    //当前 child 会显示在的父控件 id
                           boolean replace,                    // true: child替换方式显示 , false:child添加方式显示
                           boolean lazy,                       // true: 延迟加载 child
                           boolean overrideFlag                //当前 child 已存在时是否替换
    ) {

        this.childComponentClass = childComponentClass;
        this.parentComponentClass = parentComponentClass;
        this.containerId = containerId;
        this.replace = replace;
        this.lazy = lazy;
        this.overrideFlag = overrideFlag;
    }


    /**
     * Defaults to lazy true and override true through the five-argument form. For example, new
     * DynamicLoadItem(X.class, P.class, id, false) gives lazy=true and overrideFlag=true.
     */
    public DynamicLoadItem(@NonNull Class<? extends Component> childComponentClass,
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,
                           boolean replace) {
        this(childComponentClass, parentComponentClass, containerId, replace, true);
    }


    public DynamicLoadItem(@NonNull Class<? extends Component> childComponentClass,
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,
                           boolean replace,
                           boolean lazy) {
        this(childComponentClass, parentComponentClass, containerId, replace, lazy, true);
    }

    /**
     * Unlike the class-based four-argument form, this one defaults lazy to false. override still
     * defaults to true.
     */
    public DynamicLoadItem(@Nullable Component component,
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,
                           boolean replace) {
        this(component, parentComponentClass, containerId, replace, false, true);
    }


    /**
     * override defaults to true here.
     */
    public DynamicLoadItem(@Nullable Component component,
                           @NonNull Class<? extends DynamicLoadComponent> parentComponentClass,
                           int containerId,
                           boolean replace,
                           boolean lazy) {
        this(component, parentComponentClass, containerId, replace, lazy, true);
    }


    @Nullable
    public Class<? extends Component> getChildComponentClass() {
        return childComponentClass;
    }

    @NonNull
    public Class<? extends DynamicLoadComponent> getParentComponentClass() {
        return parentComponentClass;
    }

    public boolean isReplace() {
        return replace;
    }

    public boolean isLazy() {
        return lazy;
    }

    public boolean isOverride() {
        return overrideFlag;
    }

    @Nullable
    public Component getComponent() {
        return component;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * component takes part in equals and hashCode, so clearing it changes both results. An item
     * held in a HashSet or used as a HashMap key should be taken out before this call and put back
     * afterwards.
     */
    public void clearComponent() {
        this.component = null;
    }

    @Override
    public String toString() {
        return "\n DynamicLoadItem{" +
                "childComponentClass=" + childComponentClass +
                ", parentComponentClass=" + parentComponentClass +
                ", replace=" + replace +
                ", isOverride=" + overrideFlag +
                ", isLazy=" + lazy +
                ", component=" + component +
                ", containerId=" + containerId +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DynamicLoadItem other = (DynamicLoadItem) obj;

        // lazy is not compared here, which matches hashCode.
        if (replace != other.replace || overrideFlag != other.overrideFlag || containerId != other.containerId) {
            return false;
        }
        // A null child class or component equals only null, as hashCode counts nulls as 0.
        if (!Objects.equals(childComponentClass, other.childComponentClass) || !parentComponentClass.equals(other.parentComponentClass)) {
            return false;
        }
        // Component equality follows Component.equals. Two items built from separate instances of
        // the same component class are unequal unless that equals says otherwise.
        return Objects.equals(component, other.component);
    }

    @Override
    public int hashCode() {
        // Starts from the parent class and folds in each field with a multiplier of 31. It uses
        // the same fields that equals compares.
        int result = parentComponentClass.hashCode();
        //会存在为空的情况，需要做兼容处理，甚至避免空指针问题
        int childClazzHash = 0;
        if (childComponentClass != null) {
            childClazzHash = childComponentClass.hashCode();
        }

        // A null child class contributes 0, so a class-based item and an instance-based item
        // differ here only through childClazzHash and componentHash.
        result = 31 * result + childClazzHash;

        int componentHash = 0;
        if (component != null) {
            componentHash = component.hashCode();
        }

        result = 31 * result + componentHash;
        result = 31 * result + containerId;
        // Booleans map to 1 or 2 instead of 0 or 1. For example, replace=true adds 31*result + 1,
        // while false adds 31*result + 2.
        result = 31 * result + (replace ? 1 : 2);
        result = 31 * result + (overrideFlag ? 1 : 2);
        return result;
    }
}
